/*
 * Runs a form for the annual review of special cards. The user picks a card type in a bottom
 * popup, which sets a type code and an eight-character card-number prefix, then types the rest of
 * the card number, a name and an ID number, and adds two ID photos. Each photo passes through
 * onActivityResult, getBitmap and showImage, is written as a JPEG to the cache and uploaded at
 * once. onFileUploadSucces keeps the returned path in idPhotoUrl1 or idPhotoUrl2. Submit checks
 * every field and both paths before sending CardAnnualReviewAction, whose result arrives in
 * onCarefulSuccess or onCarefulFailed.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.ALog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lcw.library.imagepicker.ImagePicker
import com.lcw.library.imagepicker.utils.ImageLoader
import com.prinolix.qrcode.guizhou.panzhou.listener.Listener
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils
import com.prinolix.qrcode.guizhou.panzhou.bigtools.GlideLoader
import com.prinolix.qrcode.guizhou.panzhou.net.action.CardAnnualReviewAction
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils
import com.prinolix.qrcode.guizhou.panzhou.utils.MyFileUtils
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor
import com.prinolix.qrcode.guizhou.panzhou.view.BottomPop
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardTypeAdapter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the callback for both network actions, so the progress shown before each request is
 * closed in the matching success or failure method below.
 */
class ActivityAnnualReview : NormalTitleActivity(),
    FileUploadAction.Inter_fileupload,
    CardAnnualReviewAction.Inter_cardcareful {
    private val TAG = ActivityAnnualReview::class.java.simpleName

    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_annual_review)
    }

    private lateinit var rootView: LinearLayout
    private lateinit var tvCardTypeName: TextView //卡类型
    private lateinit var tvCardType: TextView //卡号前缀

    private lateinit var etCardNo: EditText
    private lateinit var etName: EditText
    private lateinit var etIdNo: EditText //身份证号
    private lateinit var ivIdPhoto1: ImageView //本人手持身份证照片
    private lateinit var ivIdPhoto2: ImageView //本人身份证正面照片
    private lateinit var tvSubmit: TextView

    /**
     * Only the popup's confirm button sets this to true, and nothing sets it back, so submit stays
     * blocked until a type has been confirmed once.
     */
    private var hasChooseType = false //标明是否已经选了卡类型
    /**
     * Replaced by the code of the confirmed type and sent as the first argument of the review
     * request.
     */
    private var cardTypeCode = "NORMAL" //卡类型传值默认普通卡


    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("特殊卡年审")
        // Views are bound before initData runs, because the listeners it installs use the lateinit
        // fields.
        initView()
        initData()
    }

    private fun initView() {
        rootView = findViewById(R.id.rootView)
        tvCardTypeName = findViewById(R.id.tvCardTypeName)
        tvCardType = findViewById(R.id.tvCardType)
        etCardNo = findViewById(R.id.etCardNo)
        etName = findViewById(R.id.etName)
        etIdNo = findViewById(R.id.etIdNo)
        ivIdPhoto1 = findViewById(R.id.ivIdPhoto1)
        ivIdPhoto2 = findViewById(R.id.ivIdPhoto2)
        tvSubmit = findViewById(R.id.tvSubmit)
    }

    private fun initData() {
        tvCardTypeName.setOnClickListener {
            showCardTypePop()
        }

        // Checks run in a fixed order, and the first failure shows a toast and stops the submit.
        tvSubmit.setOnClickListener {
            if (!hasChooseType) {
                ToastUtils.showLong(getString(R.string.cloudrecharge_card_type_tips))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(etCardNo.text.toString())) {
                ToastUtils.showLong(getString(R.string.cloudrecharge_card_num_tips))
                return@setOnClickListener
            }

            // The full card number is the popup prefix plus the typed digits. With an
            // eight-character prefix the user must type at least 8 characters: "55350213" +
            // "12345678" gives 16 and passes, while 7 typed characters give 15 and are rejected.
            val cardNo: String = tvCardType.text.toString() + etCardNo.text.toString()
            if (TextUtils.isEmpty(cardNo)) {
                ToastUtils.showLong(getString(R.string.cloudrecharge_toast_pleaseinput))
                return@setOnClickListener
            }
            if (cardNo.length < 16) {
                ToastUtils.showLong(getString(R.string.cloudrecharge_toast_cardnoerror))
                return@setOnClickListener
            }
            val name = etName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showLong(getString(R.string.pls_input_your_name))
                return@setOnClickListener
            }
            val idCardNo = etIdNo.text.toString().trim()
            if (TextUtils.isEmpty(idCardNo)) {
                ToastUtils.showLong(getString(R.string.pls_input_your_id_card_no))
                return@setOnClickListener
            }
            // Only the length of the trimmed ID number is checked, not its characters.
            if (idCardNo.length != 18) {
                ToastUtils.showLong("身份证号格式错误")
                return@setOnClickListener
            }
            // These paths are non-empty only after an upload has succeeded. uploadFile clears them
            // first, so submit stays blocked while a replacement photo is still uploading.
            if (TextUtils.isEmpty(idPhotoUrl1)) {
                ToastUtils.showLong("请上传本人手持身份证照片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(idPhotoUrl2)) {
                ToastUtils.showLong("请上传本人身份证正面照片")
                return@setOnClickListener
            }
            // The progress is closed in onCarefulSuccess or onCarefulFailed.
            showProgress()
            CardAnnualReviewAction(this, this)
                .sendAction(cardTypeCode, name, idCardNo, cardNo, idPhotoUrl1, idPhotoUrl2)
        }

        ivIdPhoto1.setOnClickListener {
            startPhoto(REQUEST_IDPHOTO1)
        }

        ivIdPhoto2.setOnClickListener {
            startPhoto(REQUEST_IDPHOTO2)
        }

    }

    /**
     * Builds a fresh list and popup on each tap, so the selection shown in the adapter starts over
     * every time.
     */
    private fun showCardTypePop() {
        val cardTypes = ArrayList<CardTypeBean>()
        cardTypes.add(CardTypeBean("CPU老年卡", "OLD", "0", "0213"))
        cardTypes.add(CardTypeBean("CPU学生卡", "STUDENT", "0", "0212"))
        cardTypes.add(CardTypeBean("CPU员工卡", "STAFF", "0", "0214"))
        cardTypes.add(CardTypeBean("CPU爱心卡", "LOVE", "0", "0216"))
        cardTypes.add(CardTypeBean("CPU礼遇卡", "GIFT", "0", "0217"))
        cardTypes.add(CardTypeBean("CPU消防卡", "FIRE", "0", "0218"))
        cardTypes.add(CardTypeBean("CPU军人卡", "ARMY", "0", "0219"))

        val inflater = LayoutInflater.from(this)
        val view: View = inflater.inflate(R.layout.bottom_pop_list_layout, null, false)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val rvCardTypeList = view.findViewById<RecyclerView>(R.id.rv_card_type_list)
        rvCardTypeList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = CardTypeAdapter(cardTypes)
        rvCardTypeList.adapter = adapter
        val pop = BottomPop(WeakReference(this), view, "")

        tvConfirm.setOnClickListener {
            // Confirm is refused while adapter.currentType.cardChecked equals "0".
            if (TextUtils.equals("0", adapter.currentType.cardChecked)) {
                ToastUtils.showLong(getString(R.string.cloudrecharge_card_type_tips))
                return@setOnClickListener
            }
            hasChooseType = true
            tvCardType.setTextColor(resources.getColor(R.color.comon_text_black_normal))
            tvCardTypeName.setTextColor(resources.getColor(R.color.comon_text_black_normal))
            tvCardTypeName.text = adapter.currentType.cardTypeName
            cardTypeCode = adapter.currentType.cardTypeCode
            // The typed digits are cleared so they cannot be joined with a prefix from a different
            // type. The prefix is then recomputed from the new cardTypeCode.
            etCardNo.setText("")
            tvCardType.text = setCardNoPrefixText()
            pop.dismiss()
        }
        pop.showPop(rootView)
    }

    //拼接卡号前8位
    private fun setCardNoPrefixText(): String {
        // Maps the type code to its prefix, for example "FIRE" gives "55350218". A code with no
        // branch, including the default "NORMAL", keeps the starting value, which equals the
        // STUDENT prefix.
        var cardNoPerfix: String = "55350212"
        when (cardTypeCode) {
            "STUDENT" -> cardNoPerfix = "55350212"
            "OLD" -> cardNoPerfix = "55350213"
            "STAFF" -> cardNoPerfix = "55350214"
            "LOVE" -> cardNoPerfix = "55350216"
            "GIFT" -> cardNoPerfix = "55350217"
            "FIRE" -> cardNoPerfix = "55350218"
            "ARMY" -> cardNoPerfix = "55350219"
        }
        return cardNoPerfix
    }

    /**
     * Each code marks one ImageView. The same value is passed through the picker result,
     * getBitmap, showImage and uploadFile so the photo lands in the right slot.
     */
    private val REQUEST_IDPHOTO1 = 6666
    private val REQUEST_IDPHOTO2 = 8888
    /**
     * The picker opens only in onGranted, for a single image with the camera allowed and no video.
     * It is started with type as the request code, so the choice comes back to onActivityResult.
     */
    private fun startPhoto(type: Int) {
        XXPermissions.with(this).permission(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).interceptor(
            PermissionInterceptor(
                "存储、相机权限使用说明",
                "该业务需要申请您的存储、相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"
            )
        ).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                val imageloader: ImageLoader = GlideLoader()
                ImagePicker.getInstance().showCamera(true).showImage(true).showVideo(false)
                    .setSingleType(true).setMaxCount(1)
                    .setImageLoader(imageloader)
                    .start(mActivity, type)
            }

            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                showNoPermission("为了功能正常使用需要您开启【相机】【文件存储】权限")
            }
        })
    }

    /**
     * Results other than RESULT_OK are ignored. The picker returns paths under "selectItems" and
     * only the first is used, so an empty or missing list does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var mSelected: MutableList<String?>?
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IDPHOTO1) {
                mSelected = data?.getStringArrayListExtra("selectItems")
                if (mSelected != null && mSelected.size > 0) {
                    val strFile = mSelected[0]!!
                    val uri: Uri = CommUtils.getUriForFile(File(strFile))
                    getBitmap(uri, requestCode)
                }
            }
            if (requestCode == REQUEST_IDPHOTO2) {
                mSelected = data?.getStringArrayListExtra("selectItems")
                if (mSelected != null && mSelected.size > 0) {
                    val strFile = mSelected[0]!!
                    val uri = CommUtils.getUriForFile(File(strFile))
                    getBitmap(uri, requestCode)
                }
            }
        }
    }

    /**
     * If reading or compressing the image throws IOException, the trace is printed and the method
     * returns, so no preview is shown and nothing is uploaded.
     */
    private fun getBitmap(uri: Uri, type: Int) {
        val bitmap: Bitmap = try {
            MyFileUtils.compressImage(MyFileUtils.getBitmapFormUri(this, uri), 300)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        showImage(bitmap, type)
    }

    /**
     * The preview is set before uploading. The file is named timestamp + "_" + login phone +
     * ".jpg", and that name is both the upload id and the key later looked up in pathList.
     */
    private fun showImage(bitmap: Bitmap, type: Int) {
        if (type == REQUEST_IDPHOTO1) {
            ivIdPhoto1.setImageBitmap(bitmap)
            val file: File = getFile(
                bitmap,
                DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.loginPhone + ".jpg"
            )
            uploadFile(type, file, file.name ?: "")
        }
        if (type == REQUEST_IDPHOTO2) {
            ivIdPhoto2.setImageBitmap(bitmap)
            val file: File = getFile(
                bitmap,
                DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.loginPhone + ".jpg"
            )
            uploadFile(type, file, file.name ?: "")
        }
    }

    /**
     * Compresses the bitmap to memory at JPEG quality 50, then copies the bytes into a cache file
     * in 100 KB chunks. Any exception is only logged, and the file is returned anyway, possibly
     * empty or never created.
     */
    private fun getFile(bitmap: Bitmap, name: String): File {
        val baos = ByteArrayOutputStream()
        // 把位图压缩为JPEG写入字节流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        // The photo stays in the app's private cache, out of the shared storage that other apps
        // can read.
        val resultFile = File(cacheDir, name)
        try {
            resultFile.createNewFile()
            FileOutputStream(resultFile).use { outputStream ->
                val `is`: InputStream = ByteArrayInputStream(baos.toByteArray())
                val buff = ByteArray(1024 * 100)
                var len = 0
                while (`is`.read(buff).also { len = it } != -1) {
                    outputStream.write(buff, 0, len)
                }
            }
        } catch (e: Exception) {
            ALog.e(TAG, "创建图片时出错=" + e.message)
            e.printStackTrace()
        }
        return resultFile
    }

    /**
     * These record which file name each upload used, so the success callback can find its entry in
     * the server response.
     */
    private var idPhotoFileName1 = ""
    private var idPhotoFileName2 = ""
    /**
     * The last photo type passed to uploadFile. The single upload callback reads it to decide
     * which path to fill, and resets it to 0 when done.
     */
    private var REQUEST_IMAGETYPE = 0
    private var idPhotoUrl1 = "" //本人手持身份证照片
    private var idPhotoUrl2 = "" //本人身份证正面照片
    /**
     * Clears the stored path for the photo before sending, so an older path cannot be submitted
     * with a newer photo.
     */
    private fun uploadFile(type: Int, file: File?, id: String) {
        showProgress()
        if (type == REQUEST_IDPHOTO1) { //手持身份证照片
            idPhotoFileName1 = id
            idPhotoUrl1 = ""
            val files = ArrayList<File?>()
            files.add(file)
            FileUploadAction(this, this)
                .sendAction(id, files)
        }
        if (type == REQUEST_IDPHOTO2) { //身份证正面照片
            idPhotoFileName2 = id
            idPhotoUrl2 = ""
            val files = ArrayList<File?>()
            files.add(file)
            FileUploadAction(this, this)
                .sendAction(id, files)
        }
        REQUEST_IMAGETYPE = type
    }

    /**
     * Progress is closed before parsing. The response's "pathList" object is read by the file name
     * recorded for the type in REQUEST_IMAGETYPE. A missing key or malformed JSON throws
     * JSONException, shows the error dialog and leaves the path empty, which keeps submit blocked.
     */
    override fun onFileUploadSucces(getinfo: String?) {
        try {
            ALog.e(TAG, "onFileUploadSucces:" + GsonUtils.toJson(getinfo))
            dissmissProgress()
            val resultJson = JSONObject(getinfo)
            val pathObject = resultJson.getJSONObject("pathList")
            if (REQUEST_IMAGETYPE == REQUEST_IDPHOTO1) {
                idPhotoUrl1 = pathObject.getString(idPhotoFileName1)
            }
            if (REQUEST_IMAGETYPE == REQUEST_IDPHOTO2) {
                idPhotoUrl2 = pathObject.getString(idPhotoFileName2)
            }
            // After the reset to 0, a later upload callback matches neither photo until uploadFile
            // sets the type again.
            REQUEST_IMAGETYPE = 0
        }
        catch (e: JSONException) {
            showExceptionAlertDialog()
        }
    }

    /**
     * The path for this photo stays empty after uploadFile cleared it, so the user must pick the
     * photo again before submitting.
     */
    override fun onFileUploadFaild(resmsg: String?) {
        dissmissProgress()
        showExceptionAlertDialog(resmsg)
    }

    /**
     * A first element of "01" shows a dialog whose button finishes the activity. Any other code is
     * passed with the whole list to checkAllUpadate. A null or empty list, or any exception, shows
     * the generic error dialog.
     */
    override fun onCarefulSuccess(getinfo: ArrayList<String>?) {
        try {
            ALog.e(TAG, "onCarefulSuccess:" + GsonUtils.toJson(getinfo))
            dissmissProgress()
            if (getinfo?.isNotEmpty() == true) {
                if (getinfo[0] == "01") {//提交成功
                    showDialogBySure("提交成功", "年审结果可在业务办理进度中查询", "返回首页",
                        Listener { finish() }
                    )
                } else {
                    checkAllUpadate(getinfo[0],getinfo)
                }
            }
            else {
                showExceptionAlertDialog()
            }
        }
        catch (e: Exception) {
            showExceptionAlertDialog()
        }
    }

    /**
     * Closes the progress started on submit and shows the server message. The form keeps its
     * values, so the user can submit again.
     */
    override fun onCarefulFailed(resmsg: String?) {
        dissmissProgress()
        showExceptionAlertDialog(resmsg)
    }

}
