/*
 * Shows the face-riding account details for the card code passed as the "qrcardcode" extra.
 * onCreateInitView starts the face info query. The success callback parses index 2 when index 0 is
 * "01" and hands the bean to refreshUi, which fills the card id, masked ID number, opening date,
 * phone and name. Other codes go to checkAllUpadate, and failures show an exception dialog with
 * the returned message.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity.faceriding;

import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.facecard.QueryFaceInfoVtwoAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetFaceInfoVtwoBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

import java.util.ArrayList;

/**
* @describe: 刷脸乘车，详情界面
 *
 */
public class ActivityFaceridingCheckDetail extends NormalTitleActivity implements QueryFaceInfoVtwoAction.Inter_QueryFaceInfoVtwo {
    private TextView tv_cardno;
    private TextView tv_phonenum;

    private TextView tv_username;
    private TextView tv_idcardno;
    private TextView tv_opentime;
    /**
     * Read in beforeLayout and used by the query sent from onCreateInitView; a missing extra
     * leaves it null.
     */
    private String qrcardcode;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        qrcardcode = getIntent().getStringExtra("qrcardcode");
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_faceriding_checkdetail);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.aty_faceriding_checkdetail_title));
        //请求刷脸乘车信息
        new QueryFaceInfoVtwoAction(this, this).sendAction(qrcardcode);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_phonenum = findViewById(R.id.tv_phonenum);
        tv_username = findViewById(R.id.tv_username);
        tv_idcardno = findViewById(R.id.tv_idcardno);
        tv_opentime = findViewById(R.id.tv_opentime);
    }

    @Override
    public void onQueryFaceInfoVtwoSuccess(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            String s = getinfo.get(0);
            if (s.equals("01")) {//code=01 且返回数据正常
                GetFaceInfoVtwoBean allinfo = new GetFaceInfoVtwoBean();
                allinfo = JsonComomUtils.parseAllInfo(getinfo.get(2), allinfo);
                refreshUi(allinfo);
            } else {
                checkAllUpadate(s, getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * This runs inside the success callback's try, so any exception here ends in the generic
     * exception dialog.
     */
    private void refreshUi(GetFaceInfoVtwoBean getbean) {
        tv_cardno.setText(getbean.getFaceCardId());
        //身份证置换星号
        String idno=getbean.getIdNo();
        // Keeps the first and last characters and puts one asterisk for each character between
        // them. An 18-character ID becomes its first character, 16 asterisks and its last
        // character. An empty or null ID throws here.
        StringBuffer after_idno = new StringBuffer("");
        after_idno.append(idno.substring(0, 1));
        for (int i = 0; i < idno.length()-2; i++) {
            after_idno = after_idno.append("*");
        }
        after_idno = after_idno.append(idno.substring(idno.length() - 1, idno.length()));
        tv_idcardno.setText(new String(after_idno));


        // registerTime must hold epoch milliseconds as a decimal string, formatted here as
        // yyyy-MM-dd. A null or non-numeric value throws NumberFormatException, which the caller
        // catches.
        tv_opentime.setText(TimeUtils.millis2String(Long.parseLong(getbean.getRegisterTime()),"yyyy-MM-dd"));
        tv_phonenum.setText(getbean.getPhone());
        tv_username.setText(getbean.getName());
    }

    @Override
    public void onQueryFaceInfoVtwoFailed(String resmsg) {
        dissmissProgress();
        showExceptionAlertDialog(resmsg);
    }
}
