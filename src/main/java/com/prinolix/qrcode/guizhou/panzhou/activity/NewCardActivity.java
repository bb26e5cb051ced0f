/*
 * Collects a name, an ID number and the logged-in phone to report the loss of a card whose type
 * comes in the "cardType" extra, and sends them to a card check request. Views are found in
 * onCreatebindView and then used by onCreateInitView, which also sets the title and notice from
 * the type. On submit, an empty field stops with a toast. Otherwise progress shows until the check
 * callback, where "01" shows the server message and closes the page, and other codes go to
 * checkAllUpadate.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.CheckCardAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.NewCardApplyAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;

public class NewCardActivity extends NormalTitleActivity implements View.OnClickListener, NewCardApplyAction.NewCardAppluCallBack, CheckCardAction.CheckCallBack {
    Button btn_submit;
    TextView tvNotice;
    private EditText et_name;
    /**
     * A TextView because the phone is filled from the login preferences rather than typed.
     */
    TextView et_phoneno;
    private EditText et_idcardno;
    private String name;
    private String idNo;
    private String phoneNum;
    private String cardType;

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
        setContentView(R.layout.activity_new_card);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        // The extra must be present: switching on a null String throws NullPointerException.
        cardType = getIntent().getStringExtra("cardType");
        String title;
        switch (cardType) {
            case "0225":
                title = "学生卡挂失";
                break;
            case "0211":
                title = "爱心卡挂失";
                break;
            default:
                title = "卡挂失";
                break;
        }
        setTitle(title);
        // Drops the title's last two characters; e.g. "学生卡挂失" (5 chars) becomes "学生卡", and "卡挂失"
        // becomes "卡".
        String notice = "仅支持已实名登记的CPU" + title + ",未实名登记的CPU"+title.substring(0, title.length()-2)+",请尽快进行实名登记。";
        tvNotice.setText(notice);
        btn_submit.setOnClickListener(this);
        // Relies on the views having been bound in onCreatebindView before this method runs.
        et_phoneno.setText(sharePreferenceLogin.getLoginPhone());
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        et_name = (EditText) findViewById(R.id.et_name);
        et_phoneno = (TextView) findViewById(R.id.et_phoneno);
        et_idcardno = (EditText) findViewById(R.id.et_idcardno);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tvNotice = findViewById(R.id.tv_notice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submite();
                break;
        }
    }

    /**
     * Fields are checked in the order name, phone, ID, and only the first empty one is reported;
     * only emptiness is tested, not format.
     */
    private void submite() {
        name = et_name.getText().toString().trim();
        idNo = et_idcardno.getText().toString().trim();
        phoneNum = et_phoneno.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, "姓名不能为空");
        } else if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToast(this, "请输入正确的电话号码");
        } else if (TextUtils.isEmpty(idNo)) {
            ToastUtils.showToast(this, "请输入正确的身份证号");
        } else {
            showProgress();
            // Argument order is card type, ID number, name, phone.
            new CheckCardAction(this, this).sendAction(cardType, idNo, name, phoneNum);
        }
    }

    @Override
    public void newCardApplySuccess(ArrayList<String> getinfo) {

    }

    @Override
    public void newCardApplyFailed(String resmsg) {
        showExceptionAlertDialog(resmsg);
    }

    @Override
    public void onCheckCardSuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        // Element 0 is the result code and element 1 the message; element 1 is read inside the
        // try, so a list without it ends in the generic exception dialog.
        String stat = getinfo.get(0);
        try {
            if (stat.equals("01")) {
                // For "01" the dialog's button closes this screen.
                showAlertDialog(getinfo.get(1), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                // Any other code goes to checkAllUpadate together with the whole response list.
                checkAllUpadate(getinfo.get(0), getinfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showExceptionAlertDialog();
        }


    }

    @Override
    public void onCheckCardFailed(String resmsg) {
        showExceptionAlertDialog(resmsg);

    }
}
