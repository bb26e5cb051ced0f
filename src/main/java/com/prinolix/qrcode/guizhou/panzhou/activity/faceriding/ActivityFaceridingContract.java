/*
 * Cancels the face-riding withholding agreement. The button opens a two-button confirmation;
 * confirming shows progress and sends an unbind request with pay way "01". On result code "01",
 * the success callback shows the app_success string, passes other codes to checkAllUpadate, and
 * shows the returned message on failure. The screen is never closed here.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.widget.Button;

import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.action.UnbindLaterPaytypeAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
* @describe:刷脸乘车代扣协议-解约
 *
 */
public class ActivityFaceridingContract extends NormalTitleActivity implements UnbindLaterPaytypeAction.Inter_UnbindLaterPaytype {
    private Button btn_submit;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding_contract);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_contract_title));
        // Relies on onCreatebindView having assigned btn_submit before this listener is set.
        btn_submit.setOnClickListener(v -> {
            showTwoButtonAlertDialog("若您解绑支付宝人脸代扣，需重新开通刷脸乘车功能，是否确认进行解约？", v1 -> {
                showProgress();
                // Passing this as the callback routes the reply to onUnbindLaterPaytypeSucces or
                // onUnbindLaterPaytypeFaild below.
                UnbindLaterPaytypeAction action = new UnbindLaterPaytypeAction(ActivityFaceridingContract.this, this);
                UnBindPaytypeBody body = new UnBindPaytypeBody();
                body.setPayWay("01");
                action.sendAction(body);
            });
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    public void onUnbindLaterPaytypeSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String s = getinfo.get(0);
            if (s.equals("01")) {//code=01 且返回数据正常
                // The success text reuses the exception dialog, and nothing calls finish, so the
                // user stays on this screen afterwards.
                showExceptionAlertDialog(getString(R.string.app_success));
            } else {
                checkAllUpadate(s, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onUnbindLaterPaytypeFaild(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
