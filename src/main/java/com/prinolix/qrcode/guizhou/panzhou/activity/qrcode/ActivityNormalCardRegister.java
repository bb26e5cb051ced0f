/*
 * Runs the form for applying for a QR ride card of the type handed over by the previous screen.
 * The user types an ID number and name, the phone comes from the login, and one or two photos are
 * picked. Each picked photo is decoded, shrunk, saved as a JPEG in the cache directory and
 * uploaded at once. The URL that comes back is stored in a field, and the submit button checks
 * those URL fields rather than the bitmaps. Submitting sends an ApplyForQrCardV2Action. Its
 * callback opens the card screen, closes this one, or on code "89" asks the user to agree to stop
 * a card and then resubmits.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lcw.library.imagepicker.ImagePicker;
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.GlideLoader;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ApplyForQrCardV2Action;
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetApplyForQrCardBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.CardTypeBean;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.MyFileUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor;
import com.prinolix.qrcode.guizhou.panzhou.view.BottomPop;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.CardTypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback target for both network actions, so upload results and the application
 * result all write back into this instance's fields.
 */
public class ActivityNormalCardRegister extends NormalTitleActivity implements FileUploadAction.Inter_fileupload, ApplyForQrCardV2Action.Inter_ApplyforQrcard {
    /**
     * Card type chosen on the previous screen. Its type code picks the branch in onCreateInitView
     * and its card code goes into the request, so onCreateInitView needs the extra to be present.
     */
    private GetQrcardTypeListBean.QrCardTypeListBean infoBean;

    private ImageView iv_idcard, iv_credential;
    private EditText et_idcard, et_name;
    private TextView et_phone,tv_grade,tv_promt;
    private Button btn_next;

    private LinearLayout ll_grade,ll_content;
    private BottomPop bottomPop;
    private CardTypeAdapter schoolLevelAdapter;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // Read before the layout is set, so it is ready when onCreateInitView branches on it.
        infoBean = (GetQrcardTypeListBean.QrCardTypeListBean) getIntent().getSerializableExtra("intent_infobean");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_normalcard_register);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // The plain title is set first; the branches below for non-personal codes replace it with
        // a prefixed one.
        setTitle(getString(R.string.aty_qrcode_register_title));
        // The phone is shown in a TextView filled from the stored login phone, so the submitted
        // number comes from the login and is not typed by the user.
        et_phone.setText(sharePreferenceLogin.getLoginPhone());

        // Type code "01" needs only the ID card photo. Every other code shows the credential photo
        // slot and also needs that photo's uploaded URL before submit.
        if (infoBean.getQrcardType().equals("01")) {
            //个人版，不需凭证，直接注册
            iv_credential.setVisibility(View.GONE);

            btn_next.setOnClickListener((view) -> {
                String idno = et_idcard.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phoneno = et_phone.getText().toString().trim();
                // The ID card photo counts once its upload has given a URL, which register sends.
                if (!TextUtils.isEmpty(idcardPicFileUrl) && !TextUtils.isEmpty(idno) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneno)) {
                    // agreestopcard is false on a first submit; only the "89" reply path in
                    // onApplyforQrcardSucces resubmits with true.
                    register(name,  idno, phoneno, false,tv_grade.getText().toString());
                } else {
                    ToastUtils.showToast(this, getString(R.string.app_pleaseinputallinfo));
                }
            });
        } else {
            //非个人版，需要上传凭证
            iv_credential.setVisibility(View.VISIBLE);
            // The sub-branches change only the title prefix, the sample credential image and the
            // prompt. A code not listed here keeps the plain title and default image but still
            // requires a credential photo.
            if (infoBean.getQrcardType().equals("02")) {
                //老年版
                setTitle(("老年卡" + getString(R.string.aty_qrcode_register_title)));
                tv_promt.setVisibility(View.VISIBLE);
                tv_promt.setText("温馨提示：\n支持65周岁以上的老年人在线申办老年卡刷脸乘车");
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_old));
            }else if (infoBean.getQrcardType().equals("05")) {
                //员工版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_yuangong));
                setTitle(("员工卡" + getString(R.string.aty_qrcode_register_title)));
            }else if (infoBean.getQrcardType().equals("06")) {
                //礼遇版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_liyu));
                setTitle(("礼遇卡" +  getString(R.string.aty_qrcode_register_title)));
            }else if (infoBean.getQrcardType().equals("04")) {
                //爱心版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_love));
                setTitle(("爱心卡" + getString(R.string.aty_qrcode_register_title)));
            }else if (infoBean.getQrcardType().equals("08")) {
                //军人版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_soldier));
                setTitle(("军人卡" + getString(R.string.aty_qrcode_register_title)));
            }else if (infoBean.getQrcardType().equals("07")) {
                //消防版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_xiaofang));
                setTitle(("消防卡" + getString(R.string.aty_qrcode_register_title)));
            } else if (infoBean.getQrcardType().equals("03")) {
                //学生版
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_student));
                setTitle(("学生卡" + getString(R.string.aty_qrcode_register_title)));
                tv_promt.setVisibility(View.VISIBLE);
                tv_promt.setText("温馨提示：\n支持18周岁以下的小学、初中、普通高中学生（不含中专、职高、技校等）在线申办学生卡");
                // Only code "03" shows the grade row, and only that code makes a grade mandatory
                // in the submit check below.
                ll_grade.setVisibility(View.VISIBLE);

                final List<String> schoolLeve = new LinkedList<>(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级", "高中一年级", "高中二年级", "高中三年级"));
                // Tapping the grade opens the bottom picker, whose confirm button writes the
                // chosen grade back into tv_grade.
                tv_grade.setOnClickListener((view)->{
                    showSchoolLevelPop();
                });
            }

            btn_next.setOnClickListener((view) -> {
                String idno = et_idcard.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phoneno = et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(credentialsPicFileUrl) && !TextUtils.isEmpty(idcardPicFileUrl) && !TextUtils.isEmpty(idno) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phoneno)) {
                    // For other types the grade row stays hidden, but its text is still passed to
                    // register as the school level.
                    if(infoBean.getQrcardType().equals("03") && TextUtils.isEmpty(tv_grade.getText().toString())){
                        ToastUtils.showToast(this, getString(R.string.app_pleaseinputallinfo));
                        return;
                    }
                    register(name,idno, phoneno, false,tv_grade.getText().toString());
                } else {
                    ToastUtils.showToast(this, getString(R.string.app_pleaseinputallinfo));
                }
            });
        }
        // Each photo slot starts the picker with its own request code. That code later tells
        // onActivityResult, showImage and the upload callback which photo came back.
        iv_idcard.setOnClickListener((view) -> {
            startPhoto(REQUEST_IDCARD_IMAGE);
        });
        iv_credential.setOnClickListener((view) -> {
            startPhoto(REQUEST_CER_IMAGE);
        });
    }

    /**
     * Builds a fresh twelve-entry grade list on every call, each entry flagged "0", the value the
     * confirm handler treats as nothing picked. An earlier choice therefore is not carried into
     * the list when the sheet reopens.
     */
    private void showSchoolLevelPop(){
        ArrayList<CardTypeBean> typeList = new ArrayList<>();

        CardTypeBean bean1 = new CardTypeBean("一年级", "", "0","");
        CardTypeBean bean2 = new CardTypeBean("二年级", "", "0","");
        CardTypeBean bean3 = new CardTypeBean("三年级", "","0","");
        CardTypeBean bean4 = new CardTypeBean("四年级", "", "0","");
        CardTypeBean bean5 = new CardTypeBean("五年级", "", "0","");
        CardTypeBean bean6= new CardTypeBean("六年级", "", "0","");
        CardTypeBean bean7 = new CardTypeBean("七年级", "", "0","");
        CardTypeBean bean8= new CardTypeBean("八年级", "", "0","");
        CardTypeBean bean9 = new CardTypeBean("九年级", "", "0","");
        CardTypeBean bean10 = new CardTypeBean("高中一年级", "", "0","");
        CardTypeBean bean11= new CardTypeBean("高中二年级", "", "0","");
        CardTypeBean bean12 = new CardTypeBean("高中三年级", "", "0","");

        typeList.add(bean1);
        typeList.add(bean2);
        typeList.add(bean3);
        typeList.add(bean4);
        typeList.add(bean5);
        typeList.add(bean6);
        typeList.add(bean7);
        typeList.add(bean8);
        typeList.add(bean9);
        typeList.add(bean10);
        typeList.add(bean11);
        typeList.add(bean12);

        View typeView = LayoutInflater.from(this).inflate(R.layout.bottom_pop_list_layout, null, false);
        TextView tv_confirm = typeView.findViewById(R.id.tv_confirm);
        RecyclerView rv_typelist = typeView.findViewById(R.id.rv_card_type_list);
        rv_typelist.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        schoolLevelAdapter = new CardTypeAdapter(typeList);
        if(schoolLevelAdapter == null){
            schoolLevelAdapter = new CardTypeAdapter(typeList);
        }
        rv_typelist.setAdapter(schoolLevelAdapter);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is refused while the adapter's current entry still carries "0", and the
                // sheet stays open until a grade is ticked.
                if(TextUtils.equals("0",schoolLevelAdapter.getCurrentType().getCardChecked())){
                    ToastUtils.showToast(ActivityNormalCardRegister.this,getString(R.string.cloudrecharge_card_type_tips));
                    return;
                }

                tv_grade.setTextColor(getResources().getColor(R.color.comon_text_black_normal));
                tv_grade.setText(schoolLevelAdapter.getCurrentType().getCardTypeName());

                bottomPop.dismiss();
            }
        });

        // The popup holds the activity only through a WeakReference and is anchored to ll_content.
        // It is kept in a field so the confirm handler above can dismiss it.
        bottomPop = new BottomPop(new WeakReference<Context>(this), typeView, "");
        bottomPop.showPop(ll_content);
    }
    /**
     * Shows progress, then sends both photo URLs, the form fields and the card code in one
     * request. For code "01", credentialsPicFileUrl is never filled, so the credential image goes
     * out as an empty string. The reply arrives in onApplyforQrcardSucces or
     * onApplyforQrcardFaild, and both dismiss the progress.
     */
    private void register(String name, String idno,String phoneno,boolean agreestopcard,String schoolevel) {
        showProgress();

        ApplyQrcodeV2RequestBody  applyQrcodeRequestBean = new ApplyQrcodeV2RequestBody();
        applyQrcodeRequestBean.setIdFrontImage(idcardPicFileUrl);
        applyQrcodeRequestBean.setCredentialsImage(credentialsPicFileUrl);
        applyQrcodeRequestBean.setIdNo(idno);
        applyQrcodeRequestBean.setPhoneNum(phoneno);
        applyQrcodeRequestBean.setName(name);
        applyQrcodeRequestBean.setAgreeStopCard(agreestopcard);
        applyQrcodeRequestBean.setQrcardCode(infoBean.getQrcardCode());
        applyQrcodeRequestBean.setSchoolLevel(schoolevel);

        action = new ApplyForQrCardV2Action(this, this);
        action.sendAction(applyQrcodeRequestBean);
    }

    /**
     * Binds every view that onCreateInitView and the click handlers use. This must run before
     * onCreateInitView, or its setText and listener calls would hit null fields.
     */
    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
        iv_credential = (ImageView) findViewById(R.id.iv_credential);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (TextView) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
        ll_grade = (LinearLayout) findViewById(R.id.ll_grade);
        tv_grade= (TextView) findViewById(R.id.tv_grade);
        tv_promt= (TextView) findViewById(R.id.tv_promt);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
    }

    // ********************************************************拍照、相册获取模块************************************************************
    private int REQUEST_IMAGETYPE = 0;//当前正在上传的照片类型
    /**
     * The two request codes also serve as photo-type tags through onActivityResult, showImage,
     * uploadFile and onFileUploadSucces. REQUEST_IMAGETYPE holds the type whose upload is
     * outstanding, and is 0 when none is.
     */
    private int REQUEST_IDCARD_IMAGE = 9077;//身份证照片类型
    private int REQUEST_IDCARD_IMAGE_CROP = 9078;//身份证照片裁切后类型
    private Uri uritempFile = null;
    private Bitmap idcardbitmap = null;
    private File idcardPicFile = null;//身份证照片文件
    private String idcardPicFileName="";//身份证照片文件名
    /**
     * Stays empty until the upload of the current ID photo succeeds. The submit check tests this
     * field, not the bitmap.
     */
    private String idcardPicFileUrl="";//身份证照片远程地址

    private int REQUEST_CER_IMAGE = 9079;//凭证照片类型
    private int REQUEST_CER_IMAGE_CROP = 9080;//凭证照片裁切后类型
    private Bitmap certificatesBitmap = null;
    private File credentialsPicFile = null;//凭证照片文件
    private String credentialsPicFileName="";//凭证照片文件名
    /**
     * Same rule as the ID card URL: it is empty until the current credential photo's upload
     * succeeds.
     */
    private String credentialsPicFileUrl="";//凭证照片远程地址



    //开始拍照和相册选择
    private void startPhoto(int typeid) {
        // Asks for camera and storage permissions, with PermissionInterceptor showing an
        // explanation first. Only on grant does ImagePicker open, limited to one still image with
        // a camera option, and it returns to onActivityResult under typeid.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .interceptor(new PermissionInterceptor("存储、相机权限使用说明", "该业务需要申请您的存储、相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        GlideLoader loader = new GlideLoader();
                        ImagePicker.getInstance()
                                .showCamera(true)
                                .showImage(true)
                                .showVideo(false)
                                .setSingleType(true)
                                .setMaxCount(1)
                                .setImageLoader(loader)
                                .start(mActivity, typeid);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // On denial nothing is picked, so the slot keeps its previous photo and
                        // URL.
                        showNoPermission("为了功能正常使用需要您开启【相机】【文件存储】权限");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, meaning any result other than RESULT_OK, changes nothing. Each
        // branch reads the "selectItems" path list, uses only its first entry, and turns it into a
        // Uri through CommUtils before decoding.
        if(resultCode == RESULT_OK){
          if(requestCode==REQUEST_IDCARD_IMAGE){
              Log.e("YC","111122");
              //拍照或相册获取图片后
              ArrayList<String> pickedPicturePathArraylist = data.getStringArrayListExtra("selectItems");
              if(pickedPicturePathArraylist!=null&&pickedPicturePathArraylist.size()>0){
                  String picpath = pickedPicturePathArraylist.get(0);
                  Uri tempuri = CommUtils.getUriForFile(new File(picpath));
                  getBitmap(tempuri,requestCode);
              }
          }
          if(requestCode==REQUEST_CER_IMAGE){
              Log.e("YC","333344");
              //拍照或相册获取图片后
              ArrayList<String> pickedPicturePathArraylist = data.getStringArrayListExtra("selectItems");
              if(pickedPicturePathArraylist!=null&&pickedPicturePathArraylist.size()>0){
                  String picpath = pickedPicturePathArraylist.get(0);
                  Uri tempuri = CommUtils.getUriForFile(new File(picpath));
                  getBitmap(tempuri,requestCode);
              }
          }
        }
    }

    /**
     * 通过Uri获取Bitmap
     * @param tempuri
     * @param type
     */
    private void getBitmap(Uri tempuri, int type) {
        // An IOException from decoding or compressing is printed and dropped. showImage is then
        // never reached, so the slot keeps its old image and URL and no upload starts.
        Bitmap bitmap = null;
        try {
            bitmap = MyFileUtils.getBitmapFormUri(ActivityNormalCardRegister.this, tempuri);
            showImage(MyFileUtils.compressImage(bitmap,300), type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片
     *
     * @param bitmap
     * @param type
     */
    private void showImage(Bitmap bitmap, int type) {
        Log.e("YC", "MMMMMM");
        // Both branches clear the stored URL before uploading. Until the new upload succeeds, the
        // submit check fails instead of sending the previous photo's URL.
        if (type == REQUEST_IDCARD_IMAGE) {
            idcardbitmap = bitmap;
            iv_idcard.setImageBitmap(bitmap);
            // The name is the current time string, then "_", the login phone and ".jpg". This same
            // name is later the key looked up in the upload response's pathList.
            String name = DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.getLoginPhone() + ".jpg";
            //保存为文件
            idcardPicFile = getFile(idcardbitmap, name);
            idcardPicFileName = idcardPicFile.getName();
            idcardPicFileUrl = "";
            uploadFile(type);
        }
        if (type == REQUEST_CER_IMAGE) {
            certificatesBitmap = bitmap;
            iv_credential.setImageBitmap(bitmap);
            String name = DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.getLoginPhone() + ".jpg";
            //保存为文件
            credentialsPicFile = getFile(certificatesBitmap, name);
            credentialsPicFileName = credentialsPicFile.getName();
            credentialsPicFileUrl = "";
            uploadFile(type);
        }
    }


    /**
     * 压缩后bitmap，并生成文件
     * @param bm
     * @param name
     * @return
     */
    public File getFile(Bitmap bm, String name) {
        // Compresses to JPEG at quality 50 in memory, then copies the bytes into a file in the
        // cache directory in 100 KB chunks.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        // The photo stays in the app's private cache, out of the shared storage that other apps
        // can read.
        File file = new File(getCacheDir(), name);
        try {
            // If a file with this name already exists, createNewFile leaves it in place and the
            // stream below overwrites its contents.
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                byte[] buffer = new byte[1024 * 100];
                int len = 0;
                while ((len = bais.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            Log.e("YC", "创造图片时出错=" + e.getMessage());
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 上传文件
     *
     * @param type
     */
    private void uploadFile(int type) {
        // REQUEST_IMAGETYPE is set before sending so that the shared success callback knows which
        // URL field to fill. A second upload started before the first returns replaces it. The
        // file name is sent along with the file list because the response keys its URL by that
        // name.
        showProgress();
        REQUEST_IMAGETYPE = type;
        if (type == REQUEST_IDCARD_IMAGE) {
            ArrayList<File> pics = new ArrayList<>();
            pics.add(idcardPicFile);
            new FileUploadAction(ActivityNormalCardRegister.this, ActivityNormalCardRegister.this).sendAction(idcardPicFileName, pics);
        }
        if (type == REQUEST_CER_IMAGE) {
            ArrayList<File> pics = new ArrayList<>();
            pics.add(credentialsPicFile);
            new FileUploadAction(ActivityNormalCardRegister.this, ActivityNormalCardRegister.this).sendAction(credentialsPicFileName, pics);
        }

    }

    /**
     * 文件上传成功
     * @param getinfo
     */
    @Override
    public void onFileUploadSucces(String getinfo) {
        dissmissProgress();
        try {
            // The response is read as a pathList object that maps each uploaded file name to its
            // URL, as in {"pathList":{"<name>.jpg":"<url>"}}. Malformed JSON or a missing key
            // throws JSONException and shows the error dialog, and the URL stays empty.
            JSONObject jobj = new JSONObject(getinfo);
            JSONObject  jarr=jobj.getJSONObject("pathList");

            if(REQUEST_IMAGETYPE==REQUEST_IDCARD_IMAGE){
                idcardPicFileUrl=jarr.getString(idcardPicFileName);
            }
            if(REQUEST_IMAGETYPE==REQUEST_CER_IMAGE){
                credentialsPicFileUrl=jarr.getString(credentialsPicFileName);
            }
            // Reset to 0 so that a later callback matches neither photo type.
            REQUEST_IMAGETYPE=0;
        } catch (JSONException e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * 文件上传失败
     * @param resmsg
     */
    @Override
    public void onFileUploadFaild(String resmsg) {
        // The URL was cleared in showImage and stays empty, so the user has to pick the photo
        // again to retry the upload.
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
    // ********************************************************文件获取模块************************************************************

////////////////////////////////////////////////////////////二维码申请///////////////////////////////////////////////////////////
    private ApplyForQrCardV2Action action;


    /**
     * 申请二维码结果
     * @param getinfo
     */
    @Override
    public void onApplyforQrcardSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // getinfo is read by position: index 0 is the result code, index 1 the message shown
            // in the "89" dialog, and index 2 the JSON body parsed on success.
            String rescode = getinfo.get(0);

            if (rescode.equals("01")) {//申请二维码已成功
                GetApplyForQrCardBean bodybean = new GetApplyForQrCardBean();
                GetApplyForQrCardBean applyforbodybean =  JsonComomUtils.parseAllInfo(getinfo.get(2), bodybean);
                String nextstep=applyforbodybean.getNextStep();
                // FINISH passes the same infoBean on to ActivityQrcode before closing. AUDITING
                // and any other next step just close this screen. A null next step throws and
                // lands in the catch below.
                if(nextstep.equals("FINISH")){
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("intent_infobean",infoBean);
                    transAty(ActivityQrcode.class,bundle);
                    finish();
                }else if(nextstep.equals("AUDITING")){//人工审核
                    //返回前一个界面
                    finish();
                }else{
                    finish();
                }

            } else if (rescode.equals("89")) {
                //确认后同意停卡，重新提交申请
                showTwoButtonAlertDialog(getinfo.get(1), (view)->{
                    // The form is read again only when the dialog is confirmed, so any edits made
                    // in the meantime are sent, along with the photo URLs as they stand then.
                    String idno = et_idcard.getText().toString().trim();
                    String name = et_name.getText().toString().trim();
                    String phoneno = et_phone.getText().toString().trim();
                    register(name, idno, phoneno, true,tv_grade.getText().toString());
                });

            } else {
                // Other result codes are handed to checkAllUpadate together with the whole result
                // list.
                checkAllUpadate(rescode, getinfo);
            }
        } catch (Exception e) {
            // Any exception here, such as a list shorter than three entries or an unparsable body,
            // shows the generic error dialog.
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onApplyforQrcardFaild(String resmsg) {
        // Progress is dismissed on failure as well, matching the showProgress call in register.
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
