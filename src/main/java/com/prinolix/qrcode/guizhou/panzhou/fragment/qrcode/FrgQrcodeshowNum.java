/*
 * Shows the card's ride QR code, balance and status tip, and marks the code stale after a short
 * timer. onViewCreated binds the views, fills them and builds the QR bitmap, then starts the
 * timer, whose onFinish uses those same views. Once the timer ends, the QR image becomes
 * clickable, and a tap asks the host ActivityQrcode for a new code. The switch icon opens the
 * activity's unregister dialog, worded by whether another card number is bound. The host must be
 * an ActivityQrcode, and the arguments must carry CARDNO.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valteren.whpe.qrcode.utils.extension.StringExtKt;
import com.valteren.whpe.qrcode.utils.numberFormat;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.qrCreate;

import java.util.ArrayList;

public class FrgQrcodeshowNum extends Fragment implements View.OnClickListener {

    private TextView tv_qrcode_paytype;//支付方式
    private TextView tv_refresh;//刷新
    private TextView tv_qrcode_cardnum;//乘车码ID
    private View content;
    private Context context;
    private ActivityQrcode activity;
    private CountDownTimer timer;
    private ImageView iv_qrcode;
    private ImageView iv_switch;
    private TextView tv_balance;//余次
    private LinearLayout ll_statustip;
    private RelativeLayout rl_isopen;
    private TextView tv_statustip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View mView = mInflater.inflate(R.layout.frg_qrcode_show_num, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view;
        context = getContext();
        activity = (ActivityQrcode) getActivity();
        bindView();
        initView();
        // The timer starts last, since its onFinish writes to tv_refresh and iv_qrcode, which
        // bindView must already have set.
        startTimer();
    }

    private void initView() {
        Bundle bundle = getArguments();
        String cardno = bundle.getString("CARDNO");
        tv_qrcode_cardnum.setText(getString(R.string.frg_qrcode_cardnum) + cardno);
        iv_switch.setOnClickListener(this);
        // The balance and status tip come from the activity's qrcodeStatusBean, which must be
        // filled before this fragment's view is created.
        tv_balance.setText("余次:" + activity.qrcodeStatusBean.getBalance());
        initIvQrcode();

        // Exactly one of the open/cancel area and the tip area is visible, chosen by whether the
        // status tip is empty.
        if(TextUtils.isEmpty(activity.qrcodeStatusBean.getStatusTips())) {

            rl_isopen.setVisibility(View.VISIBLE);//开通刷脸乘车页面，开通和取消选择
            ll_statustip.setVisibility(View.GONE);//提示区域
        }else {
            rl_isopen.setVisibility(View.GONE);//开通刷脸乘车页面，开通和取消选择
            ll_statustip.setVisibility(View.VISIBLE);//提示区域
            tv_statustip.setText(activity.qrcodeStatusBean.getStatusTips());
        }
    }

    private void initIvQrcode() {
        // The listener is attached now, but clicks stay disabled until the timer's onFinish turns
        // them on, so a fresh code cannot be re-requested right away.
        iv_qrcode.setOnClickListener(this);
        iv_qrcode.setClickable(false);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The display width is used for both sides, giving a square bitmap as wide as the screen.
        int width = wm.getDefaultDisplay().getWidth();
        String token = "";
        // InfoCode is the hex text of token's bytes in the default charset, placed ahead of the
        // activity's QR data.
        String InfoCode = numberFormat.ByteArrToHex(token.getBytes(), 0, token.getBytes().length);
        String qrcodedata = activity.getQrcodedata();

        String qrcodeString = InfoCode + qrcodedata;
        // Each piece returned by splitByLen is prefixed with a literal backslash, zero and x; for
        // pieces AB and 12 the encoded text becomes \0xAB\0x12.
        ArrayList<String> list = StringExtKt.splitByLen(qrcodeString, 2);
        StringBuffer stringBuffer = new StringBuffer();
        for (String s : list) {
            stringBuffer.append("\\0x" + s);
        }
        // The marker-prefixed string, not the raw hex, is the text encoded into the QR image.
        Bitmap mBitmap = qrCreate.createQR(stringBuffer.toString(), width, width);
        iv_qrcode.setImageBitmap(mBitmap);
    }

    private void bindView() {
        tv_qrcode_cardnum = (TextView) content.findViewById(R.id.tv_qrcode_cardnum);
        iv_qrcode = (ImageView) content.findViewById(R.id.iv_qrcode);
        tv_qrcode_paytype = (TextView) content.findViewById(R.id.tv_qrcode_paytype);
        tv_refresh = (TextView) content.findViewById(R.id.tv_refresh);
        iv_switch = (ImageView) content.findViewById(R.id.iv_switch);
        tv_balance = (TextView) content.findViewById(R.id.tv_balance);


        ll_statustip = (LinearLayout)content.findViewById(R.id.ll_statustip);
        rl_isopen = (RelativeLayout)content.findViewById(R.id.rl_isopen);
        tv_statustip = (TextView)content.findViewById(R.id.tv_statustip);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_qrcode) {
            // This branch is reachable only after the timer has made the image clickable.
            activity.requestForQrcode();//申请个性化二维码
        } else if (id == R.id.iv_switch) {
            // Both branches show the same dialog and run the same confirm action; only the message
            // changes, to the multi-service wording when another card number exists.
            boolean isFaceQrcode = !TextUtils.isEmpty(activity.qrcodeStatusBean.getOtherCardNo());
            if(isFaceQrcode) {

                activity.showUnregisterFaceAndQrcodeAlterDialog(isFaceQrcode, "系统提示",
                        "查询到您同时开通了刷脸乘车和刷码乘车服务，申请关闭后本月可继续使用，后期需重新开通该功能方可使用，如有实体" +
                                "IC卡则需关闭APP内开通的所有乘车功能后次月可用，请您选择需要申请关闭的乘车服务（可多选）：",
                        "刷码乘车服务",
                        "刷脸乘车服务", dialogView -> {
                            // The confirm action passes the checkbox state from the dialog the
                            // activity keeps in alertDialogUnRegisterFaceAndQrcode.
                            activity.unRegisterQrcode(activity.alertDialogUnRegisterFaceAndQrcode.cb_select.isChecked());
                        });

            } else {
                activity.showUnregisterFaceAndQrcodeAlterDialog(isFaceQrcode, "系统提示",
                        "申请关闭后本月可继续使用，后期需重新开通该功能方可使用，如有实体IC卡则在关闭该功能后次月可用，是否提交关闭刷码乘车服务申请？",
                        "刷码乘车服务",
                        "刷脸乘车服务", dialogView -> {
                            // Same confirm action as the other branch, passing the dialog's
                            // checkbox state to unRegisterQrcode.
                            activity.unRegisterQrcode(activity.alertDialogUnRegisterFaceAndQrcode.cb_select.isChecked());
                        });
            }
        }
    }

    private void startTimer() {
        // The timer runs 3000 ms in 1000 ms ticks; onTick does nothing, so only the end at three
        // seconds has an effect.
        timer = new CountDownTimer(3 * 1000,  1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The refresh label's text and left icon switch to the please-refresh resources to
                // show that the code on screen is stale.
                tv_refresh.setText(getString(R.string.frg_qrcode_please_refresh));
                tv_refresh.setCompoundDrawablesWithIntrinsicBounds(MyDrawableUtils.getDrawble(activity, R.drawable.frg_qrcode_pleaserefresh), null, null, null);
                // Enabling clicks here is what lets a tap on the QR image reach requestForQrcode
                // in onClick.
                iv_qrcode.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from touching views or calling getString after the
        // fragment is gone.
        timer.cancel();
        timer = null;
    }

}
