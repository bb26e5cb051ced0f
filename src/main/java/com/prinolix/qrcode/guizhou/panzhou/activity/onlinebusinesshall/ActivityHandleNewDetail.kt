/*
 * Drives one screen that applies for a new transit card or a replacement card, then pays for the
 * application. initView reads the card kind and mode from the launching Intent and sets which
 * photo slots show. Each photo slot is filled by this path: startPhoto opens the picker,
 * onActivityResult receives the pick, getBitmap and showImage decode and preview it, getFile
 * writes a JPEG, and uploadFile sends it; onFileUploadSucces then stores the returned URL for that
 * slot. Submit checks the uploaded URLs, the form fields and the pickup address code, then sends
 * the application; its order id feeds requestForPayUnity, and the pay channel chosen in the list
 * picks the third-party SDK. Payment results come back through aliHandler or through an EventBus
 * WechatPayEvent, which is why the activity registers with EventBus in beforeLayout and
 * unregisters in onDestroy.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.blankj.ALog
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lcw.library.imagepicker.ImagePicker
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody
import com.prinolix.qrcode.guizhou.panzhou.R
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils
import com.prinolix.qrcode.guizhou.panzhou.bigtools.GlideLoader
import com.prinolix.qrcode.guizhou.panzhou.bigtools.PayUtils
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction
import com.prinolix.qrcode.guizhou.panzhou.net.action.GetMailAddressAction
import com.prinolix.qrcode.guizhou.panzhou.net.action.NewCardApplyAction
import com.prinolix.qrcode.guizhou.panzhou.net.action.PayUnifyAction
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.MailAdress
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewCardApplyInfo
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.TypeEnty
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.AlipayBean
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.UnionBean
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.WeichatBean
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypeRechargeCardBean
import com.prinolix.qrcode.guizhou.panzhou.toolbean.WechatPayEvent
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils
import com.prinolix.qrcode.guizhou.panzhou.utils.MyFileUtils
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.RechargeCardPaytypeLvAdapter

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 *   新办
 *   补办
 */

class ActivityHandleNewDetail : NormalTitleActivity(),
    FileUploadAction.Inter_fileupload,
    NewCardApplyAction.NewCardAppluCallBack,
    PayUnifyAction.Inter_queryqruserinfo {
    private lateinit var rootView: LinearLayout
    private lateinit var ivIdPhoto1: ImageView
    private lateinit var ivIdPhoto2: ImageView
    private lateinit var ivIdPhoto3: ImageView
    private lateinit var lvPayType: ListView
    private lateinit var tvSubmit: TextView
    private lateinit var etName: EditText
    private lateinit var etPhoneNo: EditText
    private lateinit var etIdNo: EditText
    private lateinit var tvGetCardAddress: TextView

    private lateinit var llOldCardNo: LinearLayout
    private lateinit var tvOldCardNo: TextView

    /**
     * True for a new card and false for a replacement; initView sets it from the Intent, and
     * submit maps it to businessType "01" or "02".
     */
    private var isNew: Boolean = false
    private var cardTypeCode: String = ""    //卡类型code
    /**
     * The server card code that initView derives from cardTypeCode. It is sent in both the apply
     * request and the payment request, so it must stay in step with the chosen card kind.
     */
    private var cardType: String = ""    //卡类型
    private var oldCardNo: String = ""
    /**
     * Pickup location code filled only by getMailAddress. Submit refuses to proceed while it is
     * empty, so the user must fetch an address first.
     */
    private var addressCode: String = ""
    /**
     * Filled from saved preferences in beforeLayout. initPayType reads its payWay list, so it must
     * be filled before initLvPayType runs.
     */
    private var loadQrcodeParamBean = LoadQrcodeParamBean()
    private val paytypeRechargeCardBeans = ArrayList<PaytypeRechargeCardBean>()
    private var rechargeCardPaytypeLvAdapter: RechargeCardPaytypeLvAdapter? = null

    /**
     * Fee passed as the amount to both the apply and the payment calls; the payment call marks it
     * as cents, so 500 means 5.00.
     */
    private val totleAmount = 500
    /**
     * Each REQUEST_IDPHOTO constant is both the picker request code and the key that says which
     * photo slot a later callback belongs to.
     */
    private val REQUEST_IDPHOTO1 = 6666
    private var idPhotoFileName1: String = ""
    private val REQUEST_IDPHOTO2 = 8888
    private var idPhotoFileName2: String = ""
    private val REQUEST_IDPHOTO3 = 9999
    private var idPhotoFileName3: String = ""
    /**
     * Slot of the upload in progress. onFileUploadSucces matches on it to decide which URL field
     * gets the server path, and it resets the value to 0 afterwards.
     */
    private var REQUEST_IMAGETYPE = 0
    /**
     * Server URLs of the uploaded photos. They stay empty until their upload succeeds, and submit
     * requires only the first two of them.
     */
    private var idPhotoUrl1 = ""
    private var idPhotoUrl2 = ""
    private var idPhotoUrl3 = ""
    /**
     * Set by submit from the form and read again by requestForPayUnity, so payment uses the phone
     * that was sent with the application.
     */
    private var phoneNo = ""

    private val TAG = "ActivityHandleNewDetail"

    override fun setActivityLayout() {
        super.setActivityLayout()
        setContentView(R.layout.activity_handle_new_detail)
    }

    override fun beforeLayout() {
        super.beforeLayout()
        // Turns the stored parameter JSON into the config bean and replaces the blank default.
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(
            sharePreferenceParam.getParamInfos(),
            loadQrcodeParamBean
        ) as LoadQrcodeParamBean

        // Registration is needed for onWechatPayCallback to receive WeChat results; onDestroy
        // undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onCreateInitView() {
        super.onCreateInitView()
        setTitle("公交卡新办")
        initView()
        initData()
    }

    private fun initView() {
        rootView = findViewById(R.id.rootView)
        ivIdPhoto1 = findViewById(R.id.ivIdPhoto1)
        ivIdPhoto2 = findViewById(R.id.ivIdPhoto2)
        ivIdPhoto3 = findViewById(R.id.ivIdPhoto3)
        lvPayType = findViewById(R.id.lvPayType)
        tvSubmit = findViewById(R.id.tvSubmit)
        etName = findViewById(R.id.etName)
        etPhoneNo = findViewById(R.id.etPhoneNo)
        etIdNo = findViewById(R.id.etIdNo)
        tvGetCardAddress = findViewById(R.id.tvGetCardAddress)
        llOldCardNo = findViewById(R.id.llOldCardNo)
        tvOldCardNo = findViewById(R.id.tvOldCardNo)


        // The true default applies only when the Intent has no extras at all. If extras exist
        // without "isNew", Bundle.getBoolean returns false and the screen opens in replacement
        // mode.
        isNew = intent.extras?.getBoolean("isNew") ?: true
        cardTypeCode = intent.extras?.getString("cardTypeCode") ?: ""
        oldCardNo = intent.extras?.getString("oldCardNo") ?: ""
        initLvPayType()
        // Both branches map the same cardTypeCode values to the same slots and cardType; only the
        // new-card branch also builds a title. For example, "STUDENT" shows three slots, sets
        // cardType "0212" and gives the title "学生卡新办". An unknown code falls to else and is
        // treated like "NORMAL".
        if (isNew) {
            llOldCardNo.visibility = View.GONE
            var cardTypeName = "普通卡"
            when (cardTypeCode) {
                "NORMAL" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_default_photo1)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0210"
                    cardTypeName = "普通卡"

                }
                "STUDENT" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.VISIBLE
                    ivIdPhoto1.setImageResource(R.mipmap.card_student_photo)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    ivIdPhoto3.setImageResource(R.mipmap.card_student_photo1)
                    cardType = "0212"
                    cardTypeName = "学生卡"

                }
                "OLD" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_old_photo)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0213"
                    cardTypeName = "老年卡"
                }
                "ARMY" -> {  //军人卡
                    specialCard()
                    cardType = "0219"
                    cardTypeName = "军人卡"
                }
                "FIRE" -> { //消防卡
                    specialCard()
                    cardType = "0218"
                    cardTypeName = "消防卡"
                }
                "GIFT" -> {   //礼遇卡
                    specialCard()
                    cardType = "0217"
                    cardTypeName = "礼遇卡"
                }
                "LOVE" -> {  //爱心卡
                    specialCard()
                    cardType = "0216"
                    cardTypeName = "爱心卡"
                }
                else -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_default_photo1)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0210"
                    cardTypeName = "普通卡"
                }
            }


            setTitle("${cardTypeName}新办")
        } else {
            // In replacement mode the old card number is shown; in new mode it stays hidden but is
            // still put into the request body.
            llOldCardNo.visibility = View.VISIBLE
            tvOldCardNo.text = oldCardNo
            when (cardTypeCode) {
                "NORMAL" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_default_photo1)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0210"
                }
                "STUDENT" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.VISIBLE
                    ivIdPhoto1.setImageResource(R.mipmap.card_student_photo)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    ivIdPhoto3.setImageResource(R.mipmap.card_student_photo1)
                    cardType = "0212"
                }
                "OLD" -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_old_photo)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0213"
                }
                "ARMY" -> {  //军人卡
                    specialCard()
                    cardType = "0219"
                }
                "FIRE" -> { //消防卡
                    specialCard()
                    cardType = "0218"
                }
                "GIFT" -> {   //礼遇卡
                    specialCard()
                    cardType = "0217"
                }
                "LOVE" -> {  //爱心卡
                    specialCard()
                    cardType = "0216"
                }
                else -> {
                    ivIdPhoto1.visibility = View.VISIBLE
                    ivIdPhoto2.visibility = View.VISIBLE
                    ivIdPhoto3.visibility = View.GONE
                    ivIdPhoto1.setImageResource(R.mipmap.card_default_photo1)
                    ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
                    cardType = "0210"
                }
            }

            setTitle("公交卡补办")
        }
    }

    /**
     * Shared layout for the ARMY, FIRE, GIFT and LOVE kinds: all three slots are shown, with
     * generic placeholder images.
     */
    private fun specialCard() {
        ivIdPhoto1.visibility = View.VISIBLE
        ivIdPhoto2.visibility = View.VISIBLE
        ivIdPhoto3.visibility = View.VISIBLE
        ivIdPhoto1.setImageResource(R.mipmap.card_default_photo1)
        ivIdPhoto2.setImageResource(R.mipmap.card_default_photo3)
        ivIdPhoto3.setImageResource(R.mipmap.card_default_photo4)
    }

    private fun initData() {
        // Each slot passes its own request code, so the picked image comes back to that slot.
        ivIdPhoto1.setOnClickListener {
            startPhoto(REQUEST_IDPHOTO1)
        }
        ivIdPhoto2.setOnClickListener {
            startPhoto(REQUEST_IDPHOTO2)
        }
        ivIdPhoto3.setOnClickListener {
            startPhoto(REQUEST_IDPHOTO3)
        }

        tvGetCardAddress.setOnClickListener {
            getMailAddress()
        }

        tvSubmit.setOnClickListener {
            // Photos 1 and 2 must have finished uploading, meaning their URLs are set. Photo 3 is
            // optional and is sent empty when it was never uploaded. The form fields are then
            // checked in order, and the first empty one stops submission with a toast.
            if (!TextUtils.isEmpty(idPhotoUrl1) && !TextUtils.isEmpty(idPhotoUrl2)) {
                val name = etName.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showLong(getString(R.string.pls_input_your_name))
                    return@setOnClickListener
                }

                phoneNo = etPhoneNo.text.toString().trim()
                if (TextUtils.isEmpty(phoneNo)) {
                    ToastUtils.showLong(getString(R.string.pls_input_your_phone))
                    return@setOnClickListener
                }

                val idNo = etIdNo.text.toString().trim()
                if (TextUtils.isEmpty(idNo)) {
                    ToastUtils.showLong(getString(R.string.pls_input_your_id_card_no))
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(addressCode)) {
                    ToastUtils.showLong("请选择取卡地点")
                    return@setOnClickListener
                }
                // The response arrives in newCardApplySuccess or newCardApplyFailed; on success
                // the payment flow starts.
                val action = NewCardApplyAction(this, this)
                val body = CardNewApplyRequstBody()
                body.businessType = if (isNew) "01" else "02"
                body.cardType = cardType
                body.setIDCard(idNo)
                body.expressType = "1"  //配送方式区分自取或者邮寄 1：自取  2：邮寄配送
                body.mailAddress = ""   //默认传空
                // Mail name and phone repeat the applicant's own values.
                body.mailName = name
                body.mailPhone = phoneNo
                body.name = name
                body.phone = phoneNo    //取卡人的电话

                // The adapter supplies the code of the pay row the user selected; startToPay reads
                // it again later to choose the SDK.
                body.payWay = rechargeCardPaytypeLvAdapter?.paytypeCode
                body.amount = totleAmount

                //补办
                body.oldCardNo = oldCardNo
                body.takeAddressCode = addressCode //取卡地址的编码
                body.takeType = "01"
                // Slot 2 is sent as the credentials image, slot 1 as the ID front and slot 3 as
                // the family register image.
                body.credentialsImage = idPhotoUrl2
                body.idFrontImage = idPhotoUrl1
                body.familyRegisterImage = idPhotoUrl3

                action.sendNewCardApply(body)
            } else {
                ToastUtils.showLong("请上传照片内容")
            }

        }
    }

    private fun initLvPayType() {
        initPayType()
        rechargeCardPaytypeLvAdapter = RechargeCardPaytypeLvAdapter(this, paytypeRechargeCardBeans)
        lvPayType.adapter = rechargeCardPaytypeLvAdapter
        // A tap only records the position in the adapter and redraws the list; the code is read
        // from the adapter when it is needed.
        lvPayType.setOnItemClickListener { parent, view, position, id ->
            rechargeCardPaytypeLvAdapter?.paytypePosition = position
            rechargeCardPaytypeLvAdapter?.notifyDataSetChanged()
        }
    }

    private fun initPayType() {
        // Only pay ways whose payWayType is "prepay" become rows. For example, a config with three
        // ways where one is "prepay" gives a single-row list. The list is appended to and never
        // cleared, so this runs once.
        val payWayBeans = loadQrcodeParamBean.cityQrParamConfig.payWay
        for (index in payWayBeans.indices) {
            if (payWayBeans[index].payWayType == "prepay") {
                val bean = PaytypeRechargeCardBean()
                bean.payWayCode = payWayBeans[index].payWayCode
                bean.payWayName = payWayBeans[index].payWayName
                paytypeRechargeCardBeans.add(bean)
            }
        }

    }

    private fun startPhoto(requestCode: Int) {
        // Camera and storage permissions are asked for, with an explanation shown by the
        // interceptor first; the picker opens only from onGranted.
        XXPermissions.with(this)
            .permission(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .interceptor(
                PermissionInterceptor(
                    "存储、相机权限使用说明",
                    "该业务需要申请您的存储、相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String?>?, allGranted: Boolean) {
                    val fc = GlideLoader()
                    // Opens a one-image picker under the slot's request code; the chosen path
                    // comes back in onActivityResult.
                    ImagePicker.getInstance()
                        .showCamera(true)//是否显示拍照按钮
                        .showImage(true)//是否展示图片
                        .showVideo(false)//是否展示视频
                        .setSingleType(true)//仅展示图片或者仅展示视频时是否直接返回
                        .setMaxCount(1)//最大选择数量
                        .setImageLoader(fc)//图片加载引擎
                        .start(mActivity, requestCode)
                }

                override fun onDenied(permissions: List<String?>?, doNotAskAgain: Boolean) {
                    showNoPermission("为了功能正常使用需要您开启【相机】【文件存储】权限")
                }
            })

    }

    /**
     * Results that are not OK, or that have an empty "selectItems" list, leave the slot unchanged.
     * Otherwise the first path is turned into a Uri and processed under the same request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IDPHOTO1) {
                val images =
                    data?.getStringArrayListExtra("selectItems")
                if (images != null && images.size > 0) {
                    val path = images[0]
                    val uri = CommUtils.getUriForFile(File(path))
                    getBitmap(uri, requestCode)
                }
            }
            if (requestCode == REQUEST_IDPHOTO2) {
                val images =
                    data?.getStringArrayListExtra("selectItems")
                if (images != null && images.size > 0) {
                    val path = images[0]
                    val uri = CommUtils.getUriForFile(File(path))
                    getBitmap(uri, requestCode)
                }
            }
            if (requestCode == REQUEST_IDPHOTO3) {
                val images =
                    data?.getStringArrayListExtra("selectItems")
                if (images != null && images.size > 0) {
                    val path = images[0]
                    val uri = CommUtils.getUriForFile(File(path))
                    getBitmap(uri, requestCode)
                }
            }
        }
    }

    private fun getBitmap(uri: Uri, requestCode: Int) {
        try {
            // The bitmap is decoded from the Uri and passed through compressImage with 300 before
            // it is shown and uploaded. An IOException is only printed, so the slot keeps its old
            // preview and nothing is uploaded.
            val bitmap = MyFileUtils.compressImage(MyFileUtils.getBitmapFormUri(this, uri), 300)
            showImage(bitmap, requestCode)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The preview is set at once, before the upload finishes. The file is named
     * "<timestamp>_<login phone>.jpg", and that name is what the server uses to key the returned
     * path.
     */
    private fun showImage(bitmap: Bitmap, requestCode: Int) {
        if (requestCode == REQUEST_IDPHOTO1) {
            ivIdPhoto1.setImageBitmap(bitmap)
            val file = getFile(
                bitmap,
                DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.loginPhone + ".jpg"
            )
            val fileName = file.name
            uploadFile(requestCode, file, fileName)
        }

        if (requestCode == REQUEST_IDPHOTO2) {
            ivIdPhoto2.setImageBitmap(bitmap)
            val file = getFile(
                bitmap,
                DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.loginPhone + ".jpg"
            )
            val fileName = file.name
            uploadFile(requestCode, file, fileName)
        }

        if (requestCode == REQUEST_IDPHOTO3) {
            ivIdPhoto3.setImageBitmap(bitmap)
            val file = getFile(
                bitmap,
                DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.loginPhone + ".jpg"
            )
            val fileName = file.name
            uploadFile(requestCode, file, fileName)
        }
    }

    private fun getFile(bitmap: Bitmap, name: String): File {
        val baos = ByteArrayOutputStream()
        // The bitmap is re-encoded as JPEG at quality 50, then copied into the file in 100 KB
        // chunks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
        // The photo stays in the app's private cache, out of the shared storage that other apps
        // can read.
        val file = File(cacheDir, name)
        try {
            file.createNewFile()
            FileOutputStream(file).use { fos ->
                val isBm: InputStream = ByteArrayInputStream(baos.toByteArray())
                val buffer = ByteArray(1024 * 100)
                var len: Int
                while (isBm.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                }
            }
        } catch (e: Exception) {
            // A failed write is logged, and the File object is still returned to the caller.
            ALog.e(TAG, "创建图片时出错=" + e.message)
            e.printStackTrace()
        }
        return file
    }

    /**
     * 上传文件
     */
    private fun uploadFile(requestCode: Int, file: File, fileName: String) {
        // Each branch records the file name, because the response's pathList is keyed by it. The
        // branch also clears the slot's URL first, so an earlier upload's URL cannot satisfy the
        // submit check while the new one is pending or after it fails.
        showProgress()
        if (requestCode == REQUEST_IDPHOTO1) {
            idPhotoFileName1 = fileName
            idPhotoUrl1 = ""
            val files = ArrayList<File>()
            files.add(file)
            val action = FileUploadAction(this, this)
            action.sendAction(fileName, files)
        }
        if (requestCode == REQUEST_IDPHOTO2) {
            idPhotoFileName2 = fileName
            idPhotoUrl2 = ""
            val files = ArrayList<File>()
            files.add(file)
            val action = FileUploadAction(this, this)
            action.sendAction(fileName, files)
        }
        if (requestCode == REQUEST_IDPHOTO3) {
            idPhotoFileName3 = fileName
            idPhotoUrl3 = ""
            val files = ArrayList<File>()
            files.add(file)
            val action = FileUploadAction(this, this)
            action.sendAction(fileName, files)
        }

        // Stored last, so the success callback knows which slot this upload is for.
        REQUEST_IMAGETYPE = requestCode
    }

    private fun getMailAddress() {
        showProgress()
        val action = GetMailAddressAction(this, object : GetMailAddressAction.Inter_MailAddressCallBack {
            override fun onSuccess(getinfo: ArrayList<String>) {
                dissmissProgress()
                LogUtils.e(TAG, "getMailAddress:${GsonUtils.toJson(getinfo)}")
                // The callback list holds a status code at index 0 and a JSON payload at index 2.
                // On "01" the first address is taken as the pickup point, and its code is stored
                // for submit. Other codes are handed to checkAllUpadate.
                if (getinfo[0] == "01") {
                    val mailAddressInfo = Gson().fromJson(getinfo[2], MailAdress::class.java)
                    val list = ArrayList<TypeEnty>()
                    for (index in mailAddressInfo.data.indices) {
                        list.add(TypeEnty(if (index == 0) 1 else 0, mailAddressInfo.data[index].take_address))
                    }
                    val bean = mailAddressInfo.data[0]
                    addressCode = bean.address_code
                    tvGetCardAddress.text = bean.take_address
                } else {
                    checkAllUpadate(getinfo[0], getinfo)
                }

            }

            override fun onFailed(resMsg: String) {
                dissmissProgress()
                showExceptionAlertDialog(resMsg)
            }
        })
        action.sendAction()
    }

    override fun onFileUploadSucces(getinfo: String) {
        try {
            ALog.e(TAG, "onFileUploadSucces:${GsonUtils.toJson(getinfo)}")
            dissmissProgress()
            // pathList maps each uploaded file name to its server path. If the expected name is
            // missing, getString throws a JSONException, which shows the generic error dialog and
            // leaves the URL empty.
            val jObj = JSONObject(getinfo)
            val obj = jObj.getJSONObject("pathList")
            if (REQUEST_IMAGETYPE == REQUEST_IDPHOTO1) {
                idPhotoUrl1 = obj.getString(idPhotoFileName1)
            }
            if (REQUEST_IMAGETYPE == REQUEST_IDPHOTO2) {
                idPhotoUrl2 = obj.getString(idPhotoFileName2)
            }
            if (REQUEST_IMAGETYPE == REQUEST_IDPHOTO3) {
                idPhotoUrl3 = obj.getString(idPhotoFileName3)
            }
            // Resetting the value to 0 means a later, unmatched response updates no slot.
            REQUEST_IMAGETYPE = 0

        } catch (e: JSONException) {
            showExceptionAlertDialog()
        }
    }

    override fun onFileUploadFaild(resmsg: String) {
        dissmissProgress()
        showExceptionAlertDialog(resmsg)
    }

    /**
     * 新办卡申请回调
     */
    override fun newCardApplySuccess(getinfo: ArrayList<String>) {
        dissmissProgress()
        LogUtils.e(TAG, "newCardApplySuccess:${GsonUtils.toJson(getinfo)}")
        // A "01" status means the application was accepted. Its plateOrderId is parsed from index
        // 2 and used for the payment order, and a parse failure shows the generic error dialog.
        if (getinfo[0] == "01") {
            try {
                val bean = Gson().fromJson(getinfo[2], NewCardApplyInfo::class.java)
                requestForPayUnity(bean.plateOrderId)
            } catch (e: Exception) {
                showExceptionAlertDialog()
            }
        } else {
            checkAllUpadate(getinfo[0], getinfo)
        }
    }

    override fun newCardApplyFailed(reqMes: String) {
        dissmissProgress()
        showExceptionAlertDialog(reqMes)
    }

    /**
     * 支付流程
     */
    private fun requestForPayUnity(plateOrderId: String) {
        // Sends the fee, the form phone, the selected pay code, the login phone, empty channel and
        // coupon fields, the card type and the order id. "08" is passed unexplained as the second
        // argument.
        showProgress()
        val action = PayUnifyAction(this, this)
        action.sendAction(
            totleAmount, //金额单位分
            "08",
            phoneNo,
            rechargeCardPaytypeLvAdapter?.paytypeCode,
            sharePreferenceLogin.loginPhone,
            "",  //渠道号
            "", //优惠券id
            "",  //优惠券面值
            cardType,
            plateOrderId
        )
    }

    override fun onPayUnifySuccess(getinfo: ArrayList<String>) {
        dissmissProgress()
        solveGWPayCallback(getinfo)
    }

    override fun onPayUnifyFailed(resmsg: String) {
        dissmissProgress()
        showExceptionAlertDialog(resmsg)
    }

    /**
     * 处理调起第三方支付回调的信息
     */
    private fun solveGWPayCallback(getinfo: ArrayList<String>) {
        try {
            when {
                // Index 1 holds the message shown for "31". Any exception here, such as a list
                // that is too short, becomes the generic error dialog.
                getinfo[0] == "01" -> { //调用支付方式
                    startToPay(getinfo)
                }
                getinfo[0] == "31" -> { //支付暂停异常
                    showExceptionAlertDialog(getinfo[1])
                }
                else -> {
                    checkAllUpadate(getinfo[0], getinfo)
                }
            }
        } catch (e: Exception) {
            showExceptionAlertDialog()
        }
    }

    private fun startToPay(getinfo: ArrayList<String>) {
        // Each channel parses the index-2 payload into its own bean and hands the needed fields to
        // PayUtils. The Alipay result returns through aliHandler, and the WeChat result returns as
        // a WechatPayEvent.
        if (rechargeCardPaytypeLvAdapter?.paytypeCode == "21") {  //银联
            val unionBean = JsonComomUtils.parseAllInfo(getinfo[2], UnionBean()) as UnionBean
            //银联支付
            PayUtils.unionPay(this, unionBean.getPayParam().tn)
        } else if (rechargeCardPaytypeLvAdapter?.paytypeCode == "22") { //支付宝支付
            val alipayBean = JsonComomUtils.parseAllInfo(getinfo[2], AlipayBean()) as AlipayBean
            //阿里支付
            PayUtils.aliPay(this, alipayBean.getPayParam().orderStr, aliHandler)
        } else if (rechargeCardPaytypeLvAdapter?.paytypeCode == "20") { //微信支付
            val wechatBean = JsonComomUtils.parseAllInfo(getinfo[2], WeichatBean()) as WeichatBean
            //微信支付
            PayUtils.weichatPay(this, wechatBean)
        } else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen))
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so the dialog is shown there.
     */
    private val aliHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            // The Alipay result map is read from msg.obj. Only a resultStatus of "9000" counts as
            // success, and either outcome's dialog closes the activity when dismissed.
            val map: MutableMap<String, String> = msg.obj as MutableMap<String, String>
            val resultStatus = map.get("resultStatus")
            var message = "支付失败"
            if (TextUtils.equals(resultStatus, "9000")) {
                message = "支付成功"
            }

            showAlertDialog(message) {
                finish()
            }
        }
    }

    /**
     * MAIN thread mode lets this callback show dialogs and toasts directly, whatever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWechatPayCallback(wechatPayEvent: WechatPayEvent) {
        if (wechatPayEvent.isSuccess) {
            showAlertDialog("支付成功") {
                finish()
            }
        } else {
            // Error code -2 shows a cancel toast only. For other failures the event's message is
            // shown if it has one, and the screen stays open so the user can pay again.
            if (wechatPayEvent.errorCode == -2) {
                ToastUtils.showLong("支付取消")
                return
            }
            if (!TextUtils.isEmpty(wechatPayEvent.message)) {
                ToastUtils.showLong(wechatPayEvent.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
