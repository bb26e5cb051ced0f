/*
 * Screen for a ride-code card in an exception state. It shows the card number from the arguments,
 * plus the balance and status tip from the host activity's qrcodeStatusBean. The host must be an
 * ActivityQrcode, because onViewCreated casts getActivity() to it. getArguments() must supply
 * QRCODE_TYPE_KEY and CARDNO. The switch icon opens the activity's unregister dialog, and
 * confirming it passes the dialog's checkbox state to unRegisterQrcode.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;

public class FrgQrcodeExceptionNum extends Fragment implements View.OnClickListener {

    private ImageView iv_switch;
    private TextView tv_qrcode_cardnum;
    private ImageView iv_qrcode_exception;
    private TextView tv_exception_info;

    private View content;
    private Context context;
    private TextView tv_balance;
    private String cardno;
    private LinearLayout ll_statustip;
    private RelativeLayout rl_isopen;
    private TextView tv_statustip;

    /**
     * Read from the QRCODE_TYPE_KEY argument; getInt gives 0 when the key is absent.
     */
    private int qrcode_exception_type;

    private ActivityQrcode activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mView = mInflater.inflate(R.layout.frg_qrcode_exception_num, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view;
        context = getContext();
        activity = (ActivityQrcode) getActivity();
        // bindView must come first, because initView writes into the views it looks up; the
        // reverse order would dereference null fields.
        bindView();
        initView();

    }

    private void initView() {
        // The arguments are assumed non-null; a fragment created without them fails on the next
        // line.
        Bundle bundle = getArguments();
        qrcode_exception_type = bundle.getInt("QRCODE_TYPE_KEY");
        cardno = bundle.getString("CARDNO");

        iv_switch.setOnClickListener(this);

        // An empty or null card number leaves the label with the layout's default text instead of
        // appending nothing.
        if(!TextUtils.isEmpty(cardno)){
            tv_qrcode_cardnum.setText(getString(R.string.frg_qrcode_cardnum) + cardno);
        }
        tv_balance.setText("余次:" + activity.qrcodeStatusBean.getBalance());
        // Exactly one of the two areas is shown: with no status tip the open/cancel area appears,
        // and with a tip the tip area replaces it and shows the text.
        if(TextUtils.isEmpty(activity.qrcodeStatusBean.getStatusTips())) {

            rl_isopen.setVisibility(View.VISIBLE);//开通刷脸乘车页面，开通和取消选择
            ll_statustip.setVisibility(View.GONE);//提示区域
        }else {
            rl_isopen.setVisibility(View.GONE);//开通刷脸乘车页面，开通和取消选择
            ll_statustip.setVisibility(View.VISIBLE);//提示区域
            tv_statustip.setText(activity.qrcodeStatusBean.getStatusTips());
        }
    }

    private void bindView() {
        iv_qrcode_exception = (ImageView) content.findViewById(R.id.iv_qrcode_exception);

        iv_switch = (ImageView) content.findViewById(R.id.iv_switch);
        tv_exception_info = (TextView) content.findViewById(R.id.tv_exception_info);
        tv_qrcode_cardnum = (TextView) content.findViewById(R.id.tv_qrcode_cardnum);
        tv_balance = (TextView) content.findViewById(R.id.tv_balance);

        ll_statustip = (LinearLayout)content.findViewById(R.id.ll_statustip);
        rl_isopen = (RelativeLayout)content.findViewById(R.id.rl_isopen);
        tv_statustip = (TextView)content.findViewById(R.id.tv_statustip);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A non-empty other card number marks that a second service is also bound; the flag is
        // handed to the dialog.
        boolean isFaceQrcode = !TextUtils.isEmpty(activity.qrcodeStatusBean.getOtherCardNo());
        if (id == R.id.iv_switch) {
            activity.showUnregisterFaceAndQrcodeAlterDialog(isFaceQrcode,
                    "系统提示",
                    "申请关闭后本月可继续使用，后期需重新开通该功能方可使用，如有实体IC卡则在关闭该功能后次月可用，是否提交关闭刷码乘车服务申请？",
                    "刷码乘车服务",
                    "刷脸乘车服务", dialogView -> {
                        // The checkbox is read from the dialog object the activity keeps in a
                        // field, so it reflects the choice made in the dialog just shown.
                        activity.unRegisterQrcode(activity.alertDialogUnRegisterFaceAndQrcode.cb_select.isChecked());
                    });
        }
    }


}
