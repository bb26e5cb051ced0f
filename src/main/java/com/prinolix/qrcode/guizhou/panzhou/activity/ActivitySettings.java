/*
 * Shows the version, sends a version check when rl_checkversion is tapped, and offers logout only
 * when logged in. The check passes this screen as both context and listener, so its reply lands in
 * the base class's handler.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.view.View;
import android.widget.TextView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.action.CheckVersionCodeAction;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;

/**
 * 设置: the version, a check for updates (answered by ParentActivity.onCheckVersionSucces) and,
 * when logged in, logging out.
 */
public class ActivitySettings extends NormalTitleActivity {

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getString(R.string.myself_tab_settings));
        ((TextView) findViewById(R.id.tv_version)).setText(getVersionCustomName());
        findViewById(R.id.rl_checkversion).setOnClickListener(v -> new CheckVersionCodeAction(this, this).sendAction());
        View logout = findViewById(R.id.btn_logout);
        // Visibility is decided once, when the screen is built; a change in login state while it
        // is open does not update it.
        logout.setVisibility(sharePreferenceLogin.getLoginStatus() ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> logOut(true));
    }
}
