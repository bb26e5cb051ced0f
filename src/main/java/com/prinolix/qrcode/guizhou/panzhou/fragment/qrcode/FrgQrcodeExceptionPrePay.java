package com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;

import java.math.BigDecimal;

/**
 * The prepaid card whose balance is below the city's lowest allowed amount: no code, the balance in
 * yuan and a prompt to recharge.
 */
public class FrgQrcodeExceptionPrePay extends FrgQrcodeExceptionNum {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityQrcode activity = (ActivityQrcode) getActivity();
        String yuan = new BigDecimal(activity.qrcodeStatusBean.getBalance()).divide(new BigDecimal(100)).setScale(2).toString();
        ((TextView) view.findViewById(R.id.tv_balance)).setText("余额:" + yuan + "元");
        ((TextView) view.findViewById(R.id.tv_exception_info)).setText(R.string.frg_qrcode_balance_low);
    }
}
