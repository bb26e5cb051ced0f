/*
 * A plain centred text view serving as SmartRefresh's header, its text switching between
 * refreshing and done.
 */
package com.prinolix.qrcode.guizhou.panzhou.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** The home page's pull-to-refresh header. */
public class MyClassicsHeader extends AppCompatTextView implements RefreshHeader {
    public MyClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        // The header is this text view itself, with no wrapper layout.
        return this;
    }

    @Override
    public void onRefreshing(boolean refreshing) {
        setText(refreshing ? "正在刷新..." : "刷新完成");
    }
}
