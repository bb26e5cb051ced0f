/*
 * Builds the personal-account tab: a column of identical item rows, each given an icon and title
 * and wired to open a screen or show a toast, plus a header showing the login state and a count
 * bubble on the feedback row. init must bind the header views before the rows are set up, and set
 * up the rows before the bubble query starts, since each step uses views found by the one before.
 * The bubble count comes from a network query, run at init and each time the tab is shown again,
 * and from integers posted on RxBus. onStart switches the header between a masked phone number and
 * a login prompt.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.ALog;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityAboutUs;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityCardCarefulrecords;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityDepositeManage;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityFeedbackRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityLogin;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMypurse;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMypurseManage;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewCardApplyRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewConsumrecords;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityRechargeRecordList;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityRefundRecord;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivitySettings;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityUsehelp;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.MyDrawableUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.MessageOnlineAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.Suggest;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseFragment;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBus;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBusCode;

import java.util.ArrayList;

/**
 * The view fields and activity are all set in init. onStart reads activity, tv_phone, iv_usericon
 * and context from them.
 */
public class FrgMyself extends BaseFragment {
    private View content;
    private Context context;
    private ParentActivity activity;
    private ImageView iv_usericon;
    private TextView tv_phone;
    private RelativeLayout rl_content;
    private TextView feedbackBubble;

    /**
     * Stays null until initSuggest runs. getSuggest checks it, so a visibility change before then
     * sends no query.
     */
    private MessageOnlineAction messageOnlineAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout that getLayoutResId returns. The lookups in init go through
        // mView, not through this returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frg_myself, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void init(View v) {
        // Order matters: initView attaches listeners to tv_phone and iv_usericon and pads
        // rl_content, all found by bindView. setBubble writes to feedbackBubble, which initView
        // finds, so initSuggest must run last.
        content = mView;
        context = getContext();
        activity = (ParentActivity) getActivity();
        bindView();
        initView();
        initSuggest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the count only when the tab becomes visible. Hiding it sends no query.
        if (!hidden) {
            getSuggest();
        }
    }

    /**
     * layoutId is the id of one included row. Every row reuses the child ids iv_tab_img and
     * tv_tab_title, so searching inside that row picks the right pair.
     */
    private void setIconNames(int layoutId, int imageId, int stringId) {
        ImageView image = content.findViewById(layoutId).findViewById(R.id.iv_tab_img);
        image.setImageDrawable(getDrawable(imageId));
        TextView text = content.findViewById(layoutId).findViewById(R.id.tv_tab_title);
        text.setText(getString(stringId));

    }

    /**
     * Returns the rl_tab container inside the given row, which is the view that receives the row's
     * click listener.
     */
    private View getItemView(int layoutId) {
        return content.findViewById(layoutId).findViewById(R.id.rl_tab);
    }

    private void initView() {
        // The bubble sits inside the feedback row only, so it is found through that row's id.
        feedbackBubble = content.findViewById(R.id.tab_feedback_record).findViewById(R.id.tvBubble);
        setIconNames(R.id.tab_mypurse, R.drawable.frg_myself_mypurse, R.string.myself_tab_mypurse);
        setIconNames(R.id.tab_recharge_record, R.drawable.frg_myself_deposit, R.string.myself_tab_rechargerecord);
        setIconNames(R.id.tab_careful, R.drawable.frg_myself_cardcareful, R.string.myself_tab_careful);
        setIconNames(R.id.tab_apply_record, R.mipmap.ic_apply_card_record, R.string.apply_record);
        setIconNames(R.id.tab_usehelp, R.drawable.frg_myself_usehelp, R.string.myself_tab_usehelp);
        setIconNames(R.id.tab_call, R.drawable.frg_myself_call, R.string.myself_tab_calls);
        setIconNames(R.id.tab_aboutus, R.drawable.frg_myself_aboutus, R.string.myself_tab_aboutus);
        setIconNames(R.id.tab_settings, R.drawable.frg_myself_settings, R.string.myself_tab_settings);
        setIconNames(R.id.tab_feedback_record, R.drawable.frg_myself_feedback, R.string.myself_tab_feedback);
        setIconNames(R.id.tab_deposite_manage, R.drawable.frg_myself_deposite_manage, R.string.myself_tab_deposite_manage);
        setIconNames(R.id.tab_refund_record, R.drawable.frg_myself_refundrecord, R.string.myself_tab_refund_record);
        setIconNames(R.id.tab_consume_record, R.drawable.frg_myself_consumerecord, R.string.myself_tab_consume);
        setIconNames(R.id.tab_mypurse_manage, R.drawable.frg_myself_mypurse_manage, R.string.myself_tab_mypurse_manage);

        // The purse, recharge, card, apply, feedback, deposit, refund, consume and purse-manage
        // rows open through startActivityNeedLogin. Help, about and settings use plain
        // startActivity.
        getItemView(R.id.tab_mypurse).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityMypurse.class);
        });
        getItemView(R.id.tab_recharge_record).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityRechargeRecordList.class);
        });
        getItemView(R.id.tab_careful).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityCardCarefulrecords.class);
        });

        getItemView(R.id.tab_apply_record).setOnClickListener(v -> {
            startActivityNeedLogin(ActivityNewCardApplyRecord.class);

        });

        getItemView(R.id.tab_usehelp).setOnClickListener(view -> {
            startActivity(ActivityUsehelp.class);
        });
        // Opens no screen. It only shows the function-not-open toast.
        getItemView(R.id.tab_call).setOnClickListener(view -> {

            ToastUtils.showToast(context, getString(R.string.app_function_notopen));
        });

        getItemView(R.id.tab_aboutus).setOnClickListener(view -> {
            startActivity(ActivityAboutUs.class);
        });
        getItemView(R.id.tab_settings).setOnClickListener(view -> {
            startActivity(ActivitySettings.class);
        });
        getItemView(R.id.tab_feedback_record).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityFeedbackRecord.class);
        });
        getItemView(R.id.tab_deposite_manage).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityDepositeManage.class);
        });
        getItemView(R.id.tab_refund_record).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityRefundRecord.class);
        });
        getItemView(R.id.tab_consume_record).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityNewConsumrecords.class);
        });
        getItemView(R.id.tab_mypurse_manage).setOnClickListener(view -> {
            startActivityNeedLogin(ActivityMypurseManage.class);
        });
        // Both header views open the login screen. onStart turns tv_phone's clickability off once
        // logged in, while the avatar keeps its listener.
        tv_phone.setOnClickListener(view -> startActivityNotLogin(ActivityLogin.class));
        iv_usericon.setOnClickListener(view -> startActivityNotLogin(ActivityLogin.class));

        initTitle();
    }

    private void initSuggest() {
        // Reply layout: index 0 is a status flag. For "01", index 2 holds Suggest JSON. Any other
        // flag hands the whole list to checkAllUpadate. A failed query does nothing, so the bubble
        // keeps its last value.
        messageOnlineAction = new MessageOnlineAction(mActivity, new MessageOnlineAction.Inter_MessageOnline() {
            @Override
            public void onQuerySuccess(ArrayList<String> getInfo) {
                String flag = getInfo.get(0);
                if (flag.equals("01")) {
                    // If parsing yields null, the bubble is left unchanged.
                    Suggest suggest = JsonComomUtils.parseJsonToBean(getInfo.get(2), Suggest.class);
                    if (suggest != null) {
                        setBubble(feedbackBubble, suggest.getCount());
                    }
                } else {
                    mActivity.checkAllUpadate(flag, getInfo);
                }
            }

            @Override
            public void onQueryFaild(String errInfo) {
            }
        });
        // Runs the first query right after the action exists. Later queries come from
        // onHiddenChanged.
        getSuggest();
        // Counts posted on RxBus code TYPE_0 as Integer update the bubble directly, without a network
        // query, until the view is destroyed.
        addDisposable(RxBus.getDefault().toObservable(RxBusCode.TYPE_0, Integer.class).subscribe(num -> {
            setBubble(feedbackBubble, num);
        }));
    }

    /**
     * Every query uses the same arguments, and the reply arrives in the callback built in
     * initSuggest.
     */
    private void getSuggest() {
        if (messageOnlineAction != null) {
            messageOnlineAction.sendAction(0, null, "selectSuggest");
        }
    }

    /**
     * Counts of zero or less hide the bubble. The text is still set, so a count of 3 shows "3",
     * and 0 is set as text but hidden.
     */
    private void setBubble(TextView textView, int num) {
        ALog.i("num==" + num);
        textView.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        textView.setText(String.valueOf(num));
    }

    /**
     * Pads the top of rl_content by the system status bar height so the header sits below it.
     */
    private void initTitle() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is not found. The padding then stays
        // 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        rl_content.setPadding(0, statusBarHeight, 0, 0);
    }

    private void bindView() {
        tv_phone = content.findViewById(R.id.tv_phone);
        iv_usericon = content.findViewById(R.id.iv_usericon);
        rl_content = content.findViewById(R.id.rl_content);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from login or logout refreshes the header.
        if (activity.sharePreferenceLogin.getLoginStatus()) {
            String phone = activity.sharePreferenceLogin.getLoginPhone();
            // Keeps the first three characters and everything from index 7 on. For example,
            // "12345678901" becomes "123****8901". The stored phone must have at least 7
            // characters.
            String str = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            tv_phone.setText(str);
            iv_usericon.setImageDrawable(MyDrawableUtils.getDrawble(context, R.drawable.userhead));
            // Once logged in, tapping the phone text no longer opens login.
            tv_phone.setClickable(false);
        } else {
            // When logged out, the header shows the please-login text with the no-login avatar.
            tv_phone.setText(getString(R.string.myself_pleaselogin));
            iv_usericon.setImageDrawable(MyDrawableUtils.getDrawble(context, R.drawable.nologin_userhead));
            tv_phone.setClickable(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frg_myself;
    }
}
