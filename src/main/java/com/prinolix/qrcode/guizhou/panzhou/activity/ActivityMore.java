/*
 * Shows eight image tabs, each of which requests a link for one third-party service and opens it
 * in a web screen. beforeLayout creates the action with this activity as its callback.
 * onCreatebindView binds the images, and onCreateInitView attaches a ManageMoreTab pre-draw
 * listener and the click listener to each one. A click sends the logged-in phone and a fixed code
 * string for that tab. On success, onMeituanSucces parses the returned payload and passes its link
 * URL and a title to ActivityTitleWeb. Both callbacks dismiss the progress shown at click time.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.meituan.MeituanAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.GetMeituanHtmlBean;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.ManageMoreTab;

import java.util.ArrayList;

/*
 *第三方服务界面---更多
 */

public class ActivityMore extends NormalTitleActivity implements View.OnClickListener, MeituanAction.Inter_Meituan {
    /**
     * Created in beforeLayout with this activity as both context and callback, so it exists before
     * any tab can be clicked.
     */
    private MeituanAction meituanAction;
    /**
     * Overwritten with the parsed payload on each successful reply; only its link URL is read.
     */
    private GetMeituanHtmlBean getMeituanHtmlBean = new GetMeituanHtmlBean();
    private ImageView iv_thirdservicetab_canyin;
    private ImageView iv_thirdservicetab_maoyan;
    private ImageView iv_thirdservicetab_xiuxianyule;
    private ImageView iv_thirdservicetab_waimai;
    private ImageView iv_thirdservicetab_jingdianmenpiao;
    private ImageView iv_thirdservicetab_jiudianzhusu;
    private ImageView iv_thirdservicetab_meifaliren;
    private ImageView iv_thirdservicetab_shenghuofuwu;

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        meituanAction = new MeituanAction(this, this);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_more);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.more_title));
        initTab();
    }

    private void initTab() {
        // Both steps dereference the eight image fields, so bindTab must have run first or they
        // throw a NullPointerException.
        setTabTreeLayout();
        setTabListner();
    }

    private void setTabListner() {
        iv_thirdservicetab_canyin.setOnClickListener(this);
        iv_thirdservicetab_maoyan.setOnClickListener(this);
        iv_thirdservicetab_xiuxianyule.setOnClickListener(this);
        iv_thirdservicetab_waimai.setOnClickListener(this);
        iv_thirdservicetab_jingdianmenpiao.setOnClickListener(this);
        iv_thirdservicetab_jiudianzhusu.setOnClickListener(this);
        iv_thirdservicetab_meifaliren.setOnClickListener(this);
        iv_thirdservicetab_shenghuofuwu.setOnClickListener(this);
    }

    private void setTabTreeLayout() {
        // Each image gets its own ManageMoreTab built around that same view, registered on the
        // view's tree observer to run before drawing.
        iv_thirdservicetab_canyin.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_canyin));
        iv_thirdservicetab_maoyan.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_maoyan));
        iv_thirdservicetab_xiuxianyule.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_xiuxianyule));
        iv_thirdservicetab_waimai.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_waimai));
        iv_thirdservicetab_jingdianmenpiao.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_jingdianmenpiao));
        iv_thirdservicetab_jiudianzhusu.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_jiudianzhusu));
        iv_thirdservicetab_meifaliren.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_meifaliren));
        iv_thirdservicetab_shenghuofuwu.getViewTreeObserver().addOnPreDrawListener(new ManageMoreTab(iv_thirdservicetab_shenghuofuwu));
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        bindTab();
    }

    private void bindTab() {
        //餐饮
        iv_thirdservicetab_canyin = (ImageView) findViewById(R.id.iv_thirdservicetab_canyin);
        //猫眼
        iv_thirdservicetab_maoyan = (ImageView) findViewById(R.id.iv_thirdservicetab_maoyan);
        //休闲娱乐
        iv_thirdservicetab_xiuxianyule = (ImageView) findViewById(R.id.iv_thirdservicetab_xiuxianyule);
        //外卖
        iv_thirdservicetab_waimai = (ImageView) findViewById(R.id.iv_thirdservicetab_waimai);
        //景点门票
        iv_thirdservicetab_jingdianmenpiao = (ImageView) findViewById(R.id.iv_thirdservicetab_jingdianmenpiao);
        //酒店住宿
        iv_thirdservicetab_jiudianzhusu = (ImageView) findViewById(R.id.iv_thirdservicetab_jiudianzhusu);
        //美发丽人
        iv_thirdservicetab_meifaliren = (ImageView) findViewById(R.id.iv_thirdservicetab_meifaliren);
        //生活服务
        iv_thirdservicetab_shenghuofuwu = (ImageView) findViewById(R.id.iv_thirdservicetab_shenghuofuwu);
    }

    @Override
    public void onClick(View view) {
        // The progress is shown before the id is matched. Each of the eight ids maps to exactly
        // one code string, sent with the phone stored at login.
        int id = view.getId();
        showProgress();
        if (id == R.id.iv_thirdservicetab_canyin) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_canyin");
        } else if (id == R.id.iv_thirdservicetab_maoyan) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_maoyan");
        } else if (id == R.id.iv_thirdservicetab_xiuxianyule) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_play");
        } else if (id == R.id.iv_thirdservicetab_waimai) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_waimai");
        } else if (id == R.id.iv_thirdservicetab_jingdianmenpiao) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_ticket");
        } else if (id == R.id.iv_thirdservicetab_jiudianzhusu) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "mt_hotel");
        } else if (id == R.id.iv_thirdservicetab_meifaliren) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_beauty");
        } else if (id == R.id.iv_thirdservicetab_shenghuofuwu) {
            meituanAction.sendAction(sharePreferenceLogin.getLoginPhone(), "dp_life");
        }
    }

    @Override
    public void onMeituanSucces(ArrayList<String> getinfo) {
        dissmissProgress();
        try {
            // Index 0 is the status flag and index 2 holds the JSON payload, which is parsed into
            // the bean only when the flag is "01".
            String errorflag = getinfo.get(0);
            if (errorflag.equals("01")) {
                getMeituanHtmlBean = JsonComomUtils.parseAllInfo(getinfo.get(2), getMeituanHtmlBean);
                Bundle bundle = new Bundle();
                // The URL and title go to ActivityTitleWeb under the keys "weburl" and "webtitle";
                // the title is this screen's own title string.
                bundle.putString("weburl", getMeituanHtmlBean.getLinkUrl());
                bundle.putString("webtitle", getString(R.string.more_title));
                // Writes the received link to the log at error level under the tag "YC".
                Log.e("YC", "美团链接=" + getMeituanHtmlBean.getLinkUrl());
                transAty(ActivityTitleWeb.class, bundle);
            } else {
                //对其他错误进行相应的提示
                checkAllUpadate(errorflag,getinfo);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    @Override
    public void onMeituanFaild(String resmag) {
        dissmissProgress();
        // Unlike the success path, a transport failure shows its message in the exception dialog
        // with no navigation.
        showExceptionAlertDialog(resmag);
    }
}
