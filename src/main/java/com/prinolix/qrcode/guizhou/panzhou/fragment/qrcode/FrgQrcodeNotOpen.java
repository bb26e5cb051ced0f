/*
 * Shows the not-opened layout, and on the open button moves from ActivityQrcode to the register
 * screen with the card info. The host must be ActivityQrcode, or the cast fails.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityNormalCardRegister;
import com.prinolix.qrcode.guizhou.panzhou.activity.qrcode.ActivityQrcode;

/** The card's ride code is not opened yet; the button leads to opening it. */
public class FrgQrcodeNotOpen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_qrcode_not_open, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityQrcode activity = (ActivityQrcode) getActivity();
        view.findViewById(R.id.btn_open).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Passes the host's cardcodeinfobean as a Serializable extra under the key
            // "intent_infobean".
            bundle.putSerializable("intent_infobean", activity.cardcodeinfobean);
            activity.transAty(ActivityNormalCardRegister.class, bundle);
            // Finishing the host means Back from the register screen does not return to this code
            // screen.
            activity.finish();
        });
    }
}
