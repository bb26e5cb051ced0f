package com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.PaytypeLaterPayBean;

import java.math.BigDecimal;

/**
 * The prepaid card's ride code: as the count card's, with the balance in yuan and the later-pay way.
 * When the card has expiry tips no code was pulled, and the tips stand in its place.
 */
public class FrgQrcodeshowPrePay extends FrgQrcodeshowNum {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityQrcode activity = (ActivityQrcode) getActivity();
        String yuan = new BigDecimal(activity.qrcodeStatusBean.getBalance()).divide(new BigDecimal(100)).setScale(2).toString();
        ((TextView) view.findViewById(R.id.tv_balance)).setText("余额:" + yuan + "元");
        for (PaytypeLaterPayBean bean : activity.paytypeLaterPayBeans) {
            if (bean.getPayWayCode().equals(activity.paytypeLaterPayCode)) {
                ((TextView) view.findViewById(R.id.tv_qrcode_paytype)).setText(bean.getPayWayName());
            }
        }
        String expiredTips = activity.qrcodeStatusBean.getExpiredTips();
        if (!TextUtils.isEmpty(expiredTips)) {
            view.findViewById(R.id.iv_qrcode).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.tv_refresh).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.rl_isopen).setVisibility(View.GONE);
            view.findViewById(R.id.ll_statustip).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_statustip)).setText(expiredTips);
        }
    }
}
