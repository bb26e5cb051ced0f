/*
 * Builds both tabs once and adds them to fl_main through FragmentUtils. Tabs switch by showing the
 * fragment at an index and hiding the other. showTab also keeps the two tab labels' selected state
 * in step with the visible fragment, and onNewIntent resets to index 0 when the running activity
 * is brought back.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.fragment.FrgHome;
import com.prinolix.qrcode.guizhou.panzhou.fragment.FrgMyself;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: the home and 我的 tabs, switched by showing one and hiding the other. Coming back
 * to it (goIndex) shows the home tab.
 */
public class ActivityMain extends ParentActivity {
    /**
     * Order matters: index 0 is home and 1 is 我的, matching the indices the tab labels pass to
     * showTab.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private TextView tv_tab_home;
    private TextView tv_tab_myself;

    @Override
    protected void beforeLayout() {
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreatebindView() {
        tv_tab_home = findViewById(R.id.tv_tab_home);
        tv_tab_myself = findViewById(R.id.tv_tab_myself);
    }

    @Override
    protected void onCreateInitView() {
        fragments.add(new FrgHome());
        fragments.add(new FrgMyself());
        // The last argument, 0, picks the fragment shown first. The showTab(0) call below sets the
        // labels to match.
        FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.fl_main, 0);
        tv_tab_home.setOnClickListener(v -> showTab(0));
        tv_tab_myself.setOnClickListener(v -> showTab(1));
        showTab(0);
    }

    @Override
    protected void afterLayout() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(0);
    }

    private void showTab(int index) {
        FragmentUtils.showHide(index, fragments);
        // Exactly one label is selected for index 0 or 1.
        tv_tab_home.setSelected(index == 0);
        tv_tab_myself.setSelected(index == 1);
    }
}
