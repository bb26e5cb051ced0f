package com.prinolix.qrcode.guizhou.panzhou.activity.facecard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.matisse.Matisse;
import com.lxj.matisse.MimeType;
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.FileUploadAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.InfoRegisterFaceAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.facecard.GetInfoRegisterFaceBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.utils.ButtonUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.MyGlideEngine;
import com.prinolix.qrcode.guizhou.panzhou.utils.permission.PermissionInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StartFaceRegisterActivity extends NormalTitleActivity implements
        InfoRegisterFaceAction.Inter_InfoRegisterFace, FileUploadAction.Inter_fileupload {
    private ImageView iv_id_card_portrait;//身份证人像面
    private Button btn_next;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_id_card_no;
    private EditText et_old_man_card_no;
    /**
     * Server URL of the uploaded portrait. While it is empty or null, submission is blocked.
     */
    private String idCardImageUrl;
    /**
     * File name of the last upload, used as the key into the response's pathList.
     */
    private String idimgname;
    private String captureImagePath;
    /**
     * Request code 0x0064 (100), matched against the picker's result in onActivityResult.
     */
    int REQUEST_CODE_CHOOSE = 0x0064;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_startfaceregister);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.face_registration));
        iv_id_card_portrait.setOnClickListener(view -> {
            // Both permissions are requested together. The picker opens only from onGranted, and a
            // denial shows a no-permission message instead.
            XXPermissions.with(StartFaceRegisterActivity.this)
                    .permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .interceptor(new PermissionInterceptor("存储、相机权限使用说明", "该业务需要申请您的存储、相机权限。允许后，你可以随时通过手机系统设置对授权进行管理。"))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Limited to one image with capture enabled, so the result is either
                            // one selected path or one camera capture.
                            Matisse.from(StartFaceRegisterActivity.this)
                                    .choose(MimeType.ofImage())
                                    .capture(true)
                                    .maxSelectable(1)
                                    .imageEngine(new MyGlideEngine())
                                    .forResult(REQUEST_CODE_CHOOSE);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            showNoPermission(R.string.app_no_permissions);
                        }
                    });

        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps within 1500 ms of the previous tap on this button are rejected, so a
                // submission is not sent twice while the request is pending.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_next, 1500)) {
                    ToastUtils.showToast(StartFaceRegisterActivity.this, "请勿重复提交,稍后再试");
                    return;
                }
                // Checks run in this order and stop at the first gap: uploaded portrait URL, then
                // name, phone and ID number. Each field is trimmed, so input of only whitespace
                // counts as empty.
                if (TextUtils.isEmpty(idCardImageUrl)) {
                    ToastUtils.showToast(StartFaceRegisterActivity.this, getString(R.string.pls_upload_id_card_portrait));
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtils.showToast(StartFaceRegisterActivity.this, getString(R.string.pls_input_your_name));
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    ToastUtils.showToast(StartFaceRegisterActivity.this, getString(R.string.pls_input_your_phone));
                    return;
                }
                if (TextUtils.isEmpty(et_id_card_no.getText().toString().trim())) {
                    ToastUtils.showToast(StartFaceRegisterActivity.this, getString(R.string.pls_input_your_id_card_no));
                    return;
                }
                InfoRegisterFaceBody infoRegisterFaceBody = new InfoRegisterFaceBody();
                infoRegisterFaceBody.setIdNo(et_id_card_no.getText().toString().trim());
                infoRegisterFaceBody.setName(et_name.getText().toString().trim());
                infoRegisterFaceBody.setPhone(et_phone.getText().toString().trim());
                infoRegisterFaceBody.setIdImage(idCardImageUrl);
                // The extra card number is optional and is set on the body only when it is not
                // blank.
                if (!TextUtils.isEmpty(et_old_man_card_no.getText().toString().trim())) {
                    infoRegisterFaceBody.setBindCardNo(et_old_man_card_no.getText().toString().trim());
                }
                // Progress is shown before sending, and both the success and failure callbacks
                // dismiss it.
                showProgress();
                new InfoRegisterFaceAction(StartFaceRegisterActivity.this, StartFaceRegisterActivity.this).sendAction(infoRegisterFaceBody);
            }
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        iv_id_card_portrait = findViewById(R.id.iv_id_card_portrait);
        btn_next = findViewById(R.id.btn_next);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_id_card_no = findViewById(R.id.et_id_card_no);
        et_old_man_card_no = findViewById(R.id.et_old_man_card_no);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //已调取本地相机
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> strings = Matisse.obtainSelectPathResult(data);
            if (strings != null && strings.size() > 0) {
                captureImagePath = strings.get(0);
                iv_id_card_portrait.setImageURI(Uri.fromFile(new File(captureImagePath)));
            } else {//已调取拍照
                captureImagePath = Matisse.obtainCaptureImageResult(data);
                iv_id_card_portrait.setImageURI(Uri.fromFile(new File(captureImagePath)));
            }
            // Each new image replaces the previous path and its URL, and is uploaded at once.
            // idimgname is kept because the upload response is keyed by file name.
            File file = new File(captureImagePath);
            idimgname = file.getName();
            // Clearing the URL here means Next is refused until onFileUploadSucces stores the new
            // one, so the previous image's URL is not submitted with the new picture.
            idCardImageUrl = "";
            ArrayList<File> fileList = new ArrayList<>();
            fileList.add(file);
            new FileUploadAction(this, this).sendAction(idimgname, fileList);
            ToastUtils.showToast(this, getString(R.string.uploading));
        }
    }

    @Override
    public void onInfoRegisterFaceSuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // For status "01", the body at index 2 is parsed into the app id, page path and query
            // used to build the launch URI. Other codes go to checkAllUpadate.
            if (getinfo.get(0).equals("01")) {
                GetInfoRegisterFaceBean model = new GetInfoRegisterFaceBean();
                model = JsonComomUtils.parseAllInfo(getinfo.get(2), model);
                // The query is percent-encoded so its own separators stay inside the query
                // parameter; for example a=1&b=2 becomes a%3D1%26b%3D2.
                String uri = String.format("alipays://platformapi/startapp?appId=%s&page=%s&query=%s", model.getAppId(), model.getPagePath(), Uri.encode(model.getQuery()));

                // If parsing fails or no app handles the intent, the exception skips finish() and
                // the generic exception dialog is shown instead.
                Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                startActivity(intent);
                finish();
            } else {
                checkAllUpadate(getinfo.get(0), getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    @Override
    public void onInfoRegisterFaceFailed(String resmsg) {
        dissmissProgress();
        // Unlike the success path, no message text is passed to this dialog.
        showExceptionAlertDialog();
    }

    @Override
    public void onFileUploadSucces(String getinfo) {
        try {
            // Expects a "pathList" object keyed by the uploaded file name. For example,
            // {"pathList":{"a.jpg":"..."}} sets idCardImageUrl from the "a.jpg" entry. On any
            // parse failure the user is told the upload failed and idCardImageUrl stays empty.
            JSONObject jsonObject = new JSONObject(getinfo);
            JSONObject jsonObject1 = jsonObject.getJSONObject("pathList");
            idCardImageUrl = jsonObject1.getString(idimgname);
            ToastUtils.showToast(this, getString(R.string.upload_success));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "图片上传失败");
        }
    }

    @Override
    public void onFileUploadFaild(String resmsg) {
        // An empty server message falls back to a fixed upload-failed text. idCardImageUrl stays
        // empty, so Next keeps asking for the portrait.
        if (resmsg.isEmpty()) {
            resmsg = "图片上传失败";
        }
        ToastUtils.showToast(this, resmsg);
    }
}
