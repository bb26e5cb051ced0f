/*
 * Tints an activity's status bar and pushes a given top view down by the status bar height. One
 * variant also asks for dark status bar icons over a layout that extends under the bar.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

/**
 * 修改状态栏颜色和设置全屏
 */
public class MyStatusBarUtils {

    /**
     * 改变状态栏颜色
     *
     * @param activity      当前activity
     * @param statusBarColor      需要改变的颜色
     * @param fragmentMarginView 当前界面最上方的有效UI（判断原则为最上方View中距离最小的一个）
     */
    public static void changeLightStatusBar(Activity activity, int statusBarColor, View fragmentMarginView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // statusBarColor is a color resource id, not an ARGB value, because it goes through
            // getResources().getColor.
            BarUtils.setStatusBarColor(activity, activity.getResources().getColor(statusBarColor));
            BarUtils.addMarginTopEqualStatusBarHeight(fragmentMarginView);
        }
        //设置状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the decor view's whole flag set, so any flags set
            // earlier are cleared. LIGHT_STATUS_BAR exists only from API 23, hence this separate
            // check.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    /**
     * 改变状态栏颜色(仅状态栏颜色发生变化)
     *
     * @param activity      当前activity
     * @param statusBarColor      需要改变的颜色
     * @param fragmentMarginView 当前界面里最上方的UI（判断原则为最上方View中距离最小的一个）
     */
    public static void changeStatusBar(Activity activity, int statusBarColor, View fragmentMarginView) {
        // Same as the first two steps of changeLightStatusBar, but leaves the system UI flags
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            BarUtils.setStatusBarColor(activity, activity.getResources().getColor(statusBarColor));
            BarUtils.addMarginTopEqualStatusBarHeight(fragmentMarginView);
        }

    }



}
