/*
 * Collects the rider's name, ID number, phone and one or two photos, uploads each photo as soon as
 * it is picked, then registers a face card with the server. The card type from the launching
 * Intent decides whether only the ID photo or also a credential photo is needed, and which sample
 * image the credential slot shows. A picked image goes through a permission request, the image
 * picker, onActivityResult, compression, a cache file and FileUploadAction, whose callback stores
 * the returned URL in that slot's field. The next button sends those URLs with the form text, and
 * the reply either closes the screen, opens the deposit screen, or asks the user to confirm and
 * resend.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lcw.library.imagepicker.ImagePicker;
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.DateUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.GlideLoader;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.listener.QueryCallBack;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ApplyForQrCardV2Action;
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.InfoRegisterFaceKTAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetQrcardTypeListBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.facecard.GetInfoRegisterFaceBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.MyFileUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFaceridingRegister extends NormalTitleActivity implements FileUploadAction.Inter_fileupload, QueryCallBack {

    private ApplyForQrCardV2Action action;
    private GetQrcardTypeListBean.QrCardTypeListBean infoBean;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        // The card type and code are read from this bean later, and onCreateInitView dereferences
        // it with no null check, so the launching Intent must carry "intent_infobean".
        infoBean = (GetQrcardTypeListBean.QrCardTypeListBean) getIntent().getSerializableExtra("intent_infobean");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding_register);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_register_title));
        // Prefilled with the login phone, which is also part of each photo's file name in
        // showImage.
        et_phone.setText(sharePreferenceLogin.getLoginPhone());

        // Type "01" needs only the ID photo, so the credential slot is hidden and its URL is not
        // checked. Every other type shows the credential slot and requires both uploaded URLs. The
        // text fields are trimmed first, so input of only spaces counts as empty.
        if (infoBean.getQrcardType().equals("01")) {
            iv_credential.setVisibility(View.GONE);
            btn_next.setOnClickListener(view -> {
                String idcard = et_idcard.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(idCardPicFileUrl) || TextUtils.isEmpty(idcard) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, getString(R.string.app_pleaseinputallinfo));
                    return;
                }
                register(name, idcard, phone, false);
            });
        } else {
            iv_credential.setVisibility(View.VISIBLE);
            // Each listed type code sets a different sample drawable in the credential slot; a
            // code not in this list leaves the slot visible with its current image.
            if (infoBean.getQrcardType().equals("02")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_old));
            } else if (infoBean.getQrcardType().equals("05")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_yuangong));
            } else if (infoBean.getQrcardType().equals("06")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_liyu));
            } else if (infoBean.getQrcardType().equals("04")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_love));
            } else if (infoBean.getQrcardType().equals("08")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_soldier));
            } else if (infoBean.getQrcardType().equals("07")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_xiaofang));
            } else if (infoBean.getQrcardType().equals("03")) {
                iv_credential.setImageDrawable(MyDrawableUtils.getDrawble(this, R.drawable.card_zm_student));
            }

            btn_next.setOnClickListener(view -> {
                String idcard = et_idcard.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(cerPicFileUrl) || TextUtils.isEmpty(idCardPicFileUrl) || TextUtils.isEmpty(idcard) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, getString(R.string.app_pleaseinputallinfo));
                    return;
                }
                register(name, idcard, phone, false);
            });
        }
        // The request code given to startPhoto travels through the picker to onActivityResult,
        // then through getBitmap, showImage and uploadFile, so it alone decides which slot a
        // picked image fills.
        iv_idcard.setOnClickListener(view -> {
            startPhoto(REQUEST_IDCARD_IMAGE);

        });
        iv_credential.setOnClickListener(view -> {
            startPhoto(REQUEST_CER_IMAGE);
        });
    }

    /**
     * This sends the stored upload URLs; next goes on only once they are set. For type "01" no
     * credential photo is taken, so otherPhoto stays an empty string.
     */
    private void register(String name, String idcard, String phone, boolean agreestopcard) {
        showProgress();
        // This activity passes itself as the QueryCallBack, so the reply arrives in onSuccess or
        // onFailed below.
        InfoRegisterFaceKTAction action = new InfoRegisterFaceKTAction(this, this);
        InfoRegisterFaceBody body = new InfoRegisterFaceBody();
        body.setIdImage(idCardPicFileUrl);
        body.setOtherPhoto(cerPicFileUrl);
        body.setIdNo(idcard);
        body.setPhone(phone);
        body.setName(name);
        body.setCardTypeCode(infoBean.getQrcardCode());
        // False when sent from the next button, and true only when resent after the user confirms
        // a code "89" reply.
        body.setAgreeStopCard(agreestopcard);
        action.sendAction(body);
    }

    private void startPhoto(int REQUEST_IDCARD_IMAGE) {
        // Camera and storage permissions are requested together; the picker opens only from
        // onGranted, and a denial shows a message instead.
        XXPermissions.with(this).permission("android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE").interceptor(new PermissionInterceptor("存储、相机权限使用说明", "该业务需要申请您的存储、相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        GlideLoader loader = new GlideLoader();
                        // One image at most, camera allowed and no video, so onActivityResult only
                        // ever needs the first returned path.
                        ImagePicker.getInstance().showCamera(true).showImage(true).showVideo(false).setSingleType(true).setMaxCount(1).setImageLoader(loader).start(mActivity, REQUEST_IDCARD_IMAGE);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showNoPermission("为了功能正常使用需要您开启【相机】【文件存储】权限");
                    }
                });
    }

    private EditText et_idcard, et_name;
    private TextView et_phone;
    private Button btn_next;

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
        iv_credential = (ImageView) findViewById(R.id.iv_credential);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (TextView) findViewById(R.id.et_phone);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    private ImageView iv_idcard, iv_credential;

    /**
     * Records which slot the upload in progress belongs to, because onFileUploadSucces receives
     * only the response text. uploadFile sets it, and it is reset to 0 after a reply is parsed.
     */
    private int REQUEST_IMAGETYPE = 0;
    private int REQUEST_IDCARD_IMAGE = 9077;    //相机拍照或选择相册后返回

    private Bitmap idcardbitmap = null;
    private File idCardPicFile = null;
    private String idCardPicFileName = "";
    /**
     * Stays empty until the server answers an upload. The next button treats empty as missing, so
     * it is cleared before each new upload.
     */
    private String idCardPicFileUrl = "";

    private int REQUEST_CER_IMAGE = 9079;    //相机拍照或选择相册后返回
    private int REQUEST_CER_IMAGE_CROP = 9080;    //剪切图片后返回
    private Bitmap cerbitmap = null;
    private File cerPicFile = null;
    private String cerPicFileName = "";
    private String cerPicFileUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous image and URL in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IDCARD_IMAGE) {
                // "selectItems" holds the picked file paths; a missing or empty list is ignored.
                ArrayList<String> result = data.getStringArrayListExtra("selectItems");
                if (result != null && result.size() > 0) {
                    String imgPath = result.get(0);
                    Uri uri = CommUtils.getUriForFile(new File(imgPath));
                    getBitmap(uri, requestCode);
                }
            }
            if (requestCode == REQUEST_CER_IMAGE) {
                Log.e("YC", "333344");
                ArrayList<String> result = data.getStringArrayListExtra("selectItems");
                if (result != null && result.size() > 0) {
                    String imgPath = result.get(0);
                    Uri uri = CommUtils.getUriForFile(new File(imgPath));
                    getBitmap(uri, requestCode);
                }
            }
        }
    }

    private void uploadFile(int type) {
        showProgress();
        // Must be set before sending, since the upload callback reads it to choose which URL field
        // to fill.
        this.REQUEST_IMAGETYPE = type;
        if (type == REQUEST_IDCARD_IMAGE) {
            ArrayList<File> files = new ArrayList<File>();
            files.add(idCardPicFile);
            FileUploadAction fileupload = new FileUploadAction(this, this);
            fileupload.sendAction(idCardPicFileName, files);
        }
        if (type == REQUEST_CER_IMAGE) {
            ArrayList<File> files = new ArrayList<File>();
            files.add(cerPicFile);
            FileUploadAction fileupload = new FileUploadAction(this, this);
            fileupload.sendAction(cerPicFileName, files);
        }
    }

    private void getBitmap(Uri Uri, int type) {
        try {
            // Decodes the image from the Uri and runs it through MyFileUtils.compressImage with
            // 300 before display. On IOException the trace is printed, and nothing is shown or
            // uploaded.
            Bitmap bitmap = MyFileUtils.compressImage(MyFileUtils.getBitmapFormUri(this, Uri), 300);
            showImage(bitmap, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Shows the picked image, saves it to a local file and uploads it
    private void showImage(Bitmap bitmap, int type) {
        Log.e("YC", "MMMMMM");
        if (type == REQUEST_IDCARD_IMAGE) {
            idcardbitmap = bitmap;
            iv_idcard.setImageBitmap(idcardbitmap);
            // The name joins the current time string from DateUtils, an underscore, the login
            // phone and ".jpg". It is also the key under which the upload reply lists this file's
            // URL.
            String filename = DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.getLoginPhone() + ".jpg";
            idCardPicFile = getFile(idcardbitmap, filename);
            idCardPicFileName = idCardPicFile.getName();
            // Clearing the URL blocks the next button until this new image's upload succeeds, so
            // an earlier URL is never sent for a replaced photo.
            idCardPicFileUrl = "";
            uploadFile(type);
        }
        if (type == REQUEST_CER_IMAGE) {
            cerbitmap = bitmap;
            iv_credential.setImageBitmap(cerbitmap);
            String filename = DateUtils.getNowDateyyyyMMddhhmmss() + "_" + sharePreferenceLogin.getLoginPhone() + ".jpg";
            cerPicFile = getFile(cerbitmap, filename);
            cerPicFileName = cerPicFile.getName();
            cerPicFileUrl = "";
            uploadFile(type);
        }
    }

    public File getFile(Bitmap bitmap, String filename) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes the bitmap as JPEG at quality 50 into memory before anything is written to
        // disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        // The photo stays in the app's private cache, out of the shared storage that other apps
        // can read.
        File file = new File(getCacheDir(), filename);
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //把位图输出到指定的文件中
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                int x = 0;
                byte[] b = new byte[1024 * 100];
                // Copies the encoded bytes in 100 KB chunks until read returns -1;
                // try-with-resources closes the output stream.
                while ((x = is.read(b)) != -1) {
                    fos.write(b, 0, x);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and the File object is returned either way, so the caller
            // still takes its name and uploads it.
            Log.e("YC", "创造图片时出错=" + e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onFileUploadSucces(String strxml) {
        dissmissProgress();
        try {
            JSONObject json = new JSONObject(strxml);
            JSONObject obj = json.getJSONObject("pathList");
            if (REQUEST_IMAGETYPE == REQUEST_IDCARD_IMAGE) {
                idCardPicFileUrl = obj.getString(idCardPicFileName);
            }
            if (REQUEST_IMAGETYPE == REQUEST_CER_IMAGE) {
                cerPicFileUrl = obj.getString(cerPicFileName);
            }
            // Only a parsed reply resets the slot marker; the catch branch leaves it set.
            REQUEST_IMAGETYPE = 0;  //改回默认0的状态
        } catch (JSONException e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onFileUploadFaild(String strErrorInfo) {
        // The slot's URL stays empty, so the next button keeps reporting missing information until
        // a photo is picked again.
        dissmissProgress();
        showExceptionAlertDialog(strErrorInfo);
    }

    @Override
    public void onSuccess(ArrayList<String> arrInfo) {// 返回执行结果
        dissmissProgress();
        String Code = "";
        try {
            // The reply list holds a result code at index 0 and a message at index 1. For code
            // "01" it also holds a JSON body at index 2.
            Code = arrInfo.get(0);
            if (Code.equals("01")) {
                GetInfoRegisterFaceBean fbean = new GetInfoRegisterFaceBean();
                GetInfoRegisterFaceBean bean = JsonComomUtils
                        .parseAllInfo(arrInfo.get(2), fbean);
                // The deposit string goes through Integer.parseInt, so a non-numeric value throws
                // and ends in the generic exception dialog. A missing list element does the same.
                infoBean.setDeposit(Integer.parseInt(bean.getDeposit()));//押金
                infoBean.setCardNo(bean.getFaceCardId());
                // For NEED_DEPOSIT, the bean now carries the deposit and face card id and is
                // passed on to ActivityFaceridingRegisterPaydeposite. Any other next step just
                // closes this screen.
                if (bean.getNextStep().equals("NEED_DEPOSIT")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_infobean", infoBean);
                    transAty(ActivityFaceridingRegisterPaydeposite.class, bundle);
                    finish();
                } else {
                    finish();
                }
            } else if (Code.equals("89")) {
                // Shows the server message with two buttons. The confirm handler re-reads the
                // current fields and resends with agreestopcard true, reusing the photo URLs
                // already stored.
                showTwoButtonAlertDialog(arrInfo.get(1), view -> {
                    String idcard = et_idcard.getText().toString().trim();
                    String name = et_name.getText().toString().trim();
                    String phone = et_phone.getText().toString().trim();
                    register(name, idcard, phone, true);
                });
            } else {
                // Every code other than "01" and "89" is passed to checkAllUpadate with the full
                // reply.
                checkAllUpadate(Code, arrInfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onFailed(String resmsg) {
        dissmissProgress();
        // Shows the error text. The form and the uploaded URLs are kept, so the user can press
        // next again without picking the photos again.
        showExceptionAlertDialog(resmsg);
    }

}
