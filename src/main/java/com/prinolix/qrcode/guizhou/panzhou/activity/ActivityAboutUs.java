/*
 * Fills the about screen from resources: the title, the app name with the version text from the
 * base class, and the hotline from CommonUtils.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

/** 关于我们: the app, its version and the customer-service hotline. */
public class ActivityAboutUs extends NormalTitleActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    protected void onCreateInitView() {
        // The version line is the app name, one space, then getVersionCustomName(), all in one
        // string.
        setTitle(getString(R.string.myself_tab_aboutus));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + getVersionCustomName());
        ((TextView) findViewById(R.id.tv_telephone)).setText(CommonUtils.getTelePhone());
    }
}
