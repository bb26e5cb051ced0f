/*
 * Shows the face registration for the card code passed in the "qrcardcode" extra, and lets the
 * user unregister it. onCreateInitView starts the query, and its success callback fills
 * faceRegisterDetailModel and shows the name and ID number masked. The eye button switches between
 * masked and full values from that model. The switch button asks for confirmation before sending
 * an unregister request, and that request's success dialog closes the screen.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.facecard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.QueryFaceInfoVtwoAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.UnRegisterFaceInfoAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.BackgroundTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.FaceRegisterDetailModel;

import java.util.ArrayList;

public class ActivityViewFaceRegister extends BackgroundTitleActivity implements View.OnClickListener,
        QueryFaceInfoVtwoAction.Inter_QueryFaceInfoVtwo, UnRegisterFaceInfoAction.Inter_RegisterFaceInfo {
    private ImageView iv_switch;
    private ImageView iv_view;
    private TextView tv_name;
    private TextView tv_id_card_no;
    /**
     * Starts as an empty model so the click handlers have something to read before the query
     * returns; the query's success callback replaces it with the parsed result.
     */
    private FaceRegisterDetailModel faceRegisterDetailModel = new FaceRegisterDetailModel();

    @Override
    protected void beforeLayout() {

    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_view_face_register);
        setTitle(getString(R.string.check_face_ride));
    }

    @Override
    protected void onCreateInitView() {
        // Selecting the switch enables the unregister confirmation in onClick. These calls use the
        // views found in onCreatebindView, so binding must come first.
        iv_switch.setSelected(true);
        loadData();
        iv_view.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    @Override
    protected void onCreatebindView() {
        iv_switch = findViewById(R.id.iv_switch);
        iv_view = findViewById(R.id.iv_view);
        tv_name = findViewById(R.id.tv_name);
        tv_id_card_no = findViewById(R.id.tv_id_card_no);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_view) {
            if (null == faceRegisterDetailModel) {
                ToastUtils.showToast(this, "获取人脸注册信息失败");
                return;
            }
            // A selected eye means full values are showing. A tap masks them and clears the flag,
            // or reveals them and sets it, so each tap flips the display.
            if (iv_view.isSelected()) {
                tv_name.setText(CommonUtils.getHideNameString(faceRegisterDetailModel.getName()));
                tv_id_card_no.setText(CommonUtils.getHideIdCardString(faceRegisterDetailModel.getIdNo()));
                iv_view.setSelected(false);
            } else {
                tv_name.setText(faceRegisterDetailModel.getName());
                tv_id_card_no.setText(faceRegisterDetailModel.getIdNo());
                iv_view.setSelected(true);
            }
        }
        if (id == R.id.iv_switch) {
            if (null == faceRegisterDetailModel) {
                ToastUtils.showToast(this, "获取人脸注册信息失败");
                return;
            }
            if (iv_switch.isSelected()) {
                // The request is sent only from the dialog's confirm listener, using the face card
                // id from the model the query loaded.
                showTwoButtonAlertDialog(getString(R.string.unregister_face_yes_or_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnRegisterFaceBody body = new UnRegisterFaceBody();
                        body.setFaceCardId(faceRegisterDetailModel.getFaceCardId());
                        new UnRegisterFaceInfoAction(ActivityViewFaceRegister.this, ActivityViewFaceRegister.this)
                                .sendAction(body);
                        showProgress();
                    }
                });
            }
        }
    }

    @Override
    protected void afterLayout() {

    }

    /** The registration of the face card type named by the "qrcardcode" extra. */
    private void loadData() {
        new QueryFaceInfoVtwoAction(this, this).sendAction(getIntent().getStringExtra("qrcardcode"));
    }

    @Override
    public void onQueryFaceInfoVtwoSuccess(ArrayList<String> getinfo) {
        // Index 0 holds the status and index 2 the JSON body. Only "01" is parsed into the model,
        // shown masked by default; other codes go to checkAllUpadate with the whole list.
        if (getinfo.get(0).equals("01")) {
            faceRegisterDetailModel = JsonComomUtils.parseAllInfo(getinfo.get(2), faceRegisterDetailModel);
            tv_name.setText(CommonUtils.getHideNameString(faceRegisterDetailModel.getName()));
            tv_id_card_no.setText(CommonUtils.getHideIdCardString(faceRegisterDetailModel.getIdNo()));
        } else {
            checkAllUpadate(getinfo.get(0), getinfo);
        }
    }

    @Override
    public void onQueryFaceInfoVtwoFailed(String resmsg) {
        ToastUtils.showToast(this, resmsg);
    }

    @Override
    public void onUnRegisterFaceInfoSuccess(ArrayList<String> getinfo) {
        // Progress is dismissed first so it closes whichever branch runs. Any exception while
        // reading the list or showing the dialog falls to the generic exception dialog.
        dissmissProgress();
        try {
            if (getinfo.get(0).equals("01")) {
                // The screen closes only when the user dismisses the success dialog.
                showAlertDialog(getString(R.string.face_info_unregister_success), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                checkAllUpadate(getinfo.get(0), getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    @Override
    public void onUnRegisterFaceInfoFailed(String resmsg) {
        dissmissProgress();
        // A fixed request-error text is shown here instead of the server message.
        showExceptionAlertDialog(getString(R.string.app_request_exception_msg));
    }
}
