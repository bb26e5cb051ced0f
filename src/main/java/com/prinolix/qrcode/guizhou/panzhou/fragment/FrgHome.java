/*
 * Builds the home screen: a header padded below the status bar, a top image carousel, a scrolling
 * notice strip, a grid of function entries and a row of news tabs with one fragment per tab. init
 * binds the views first, then initView sets up the grid, the carousel adapter and pull-to-refresh.
 * The refresh fires once on its own after 300 ms, and each refresh requests the carousel items,
 * the news tabs and the notices. The carousel answer arrives through this fragment's own callback;
 * tabs and notices use anonymous callbacks. Grid taps are routed by each entry's display name, so
 * a name is also its action key.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.ALog;
import com.blankj.utilcode.util.FragmentUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMain;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityMessageOnline;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityTitleWeb;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityUsehelp;
import com.prinolix.qrcode.guizhou.panzhou.activity.facecard.ActivityChooseCard;
import com.prinolix.qrcode.guizhou.panzhou.activity.onlinebusinesshall.ActivityOnlineBusinessHall;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.ToastUtils;
import com.prinolix.qrcode.guizhou.panzhou.fragment.news.FrgNews;
import com.prinolix.qrcode.guizhou.panzhou.net.action.LoadQrcodeParamAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.QueryNewSpaceAction;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ShowTopCardContentListAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.AdConfigBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.IndexBean;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewSpaces;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.TabEntity;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseFragment;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBus;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;
import com.prinolix.qrcode.guizhou.panzhou.utils.IntentUtils;
import com.prinolix.qrcode.guizhou.panzhou.view.MyClassicsHeader;
import com.prinolix.qrcode.guizhou.panzhou.view.NoticeView;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.HomeTopPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class FrgHome extends BaseFragment implements ShowTopCardContentListAction.Inter_ShowCardContentList {

    /**
     * Delay in milliseconds before the first carousel page turn and between later turns.
     */
    private static final int TIME = 3000;
    private View content;
    private Context context;
    private ParentActivity activity;
    /**
     * Counts carousel advances and is never reset; the page shown is itemPosition modulo the item
     * count, so 7 advances over 3 items show page 1.
     */
    private int itemPosition;
    private RelativeLayout rl_top;
    private NestedScrollView mNestedScrollView;   //nestedScrollView

    //头部图片无广告时显示的view
    private ImageView iv_topcard;
    //头部资讯栏
    private ViewPager vp_top;
    private HomeTopPagerAdapter homeTopPagerAdapter;
    //轮播栏指示器
    private ViewPagerIndicator indicator_line;
    //整个内容的layout
    private LinearLayout ll_content;
    //自动滚动控件
    private NoticeView noticeView;
    private LinearLayout noticesLayout;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter<IndexBean> adapter;

    private CommonTabLayout mTabLayout;
    private List<Fragment> fragmentList;
    /**
     * Index of the selected news tab; it survives refreshes so a rebuilt tab row reopens the same
     * tab, and it marks which FrgNews is created as the visible one.
     */
    private int curIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.frg_home;
    }

    @Override
    public void init(View v) {
        // bindView must run before initView, because every initView helper reads the views it
        // binds from this root.
        content = mView;
        context = getContext();
        activity = (ParentActivity) getActivity();
        bindView();
        initView();
    }

    //有网则请求顶部轮播列表，无网则提示
    private void manageNewsAndTopCard() {
        // Only the carousel request waits on connectivity; the refresh listener calls the tab and
        // notice requests without this check.
        if (activity.isNetworkAvailable(activity)) {
            requestForTopCardList();
        } else {
            ToastUtils.showToast(activity, getString(R.string.app_notnet));
        }
    }

    public void requestForTopCardList() {
        // The carousel asks for class "homePage" with "1" as the third argument, while the notice
        // strip asks for the same class with "3".
        String cardclass = "homePage";
        String userphone = "";
        // The cast requires the host to be ActivityMain. A logged-out user sends an empty phone.
        if (((ActivityMain) activity).sharePreferenceLogin.getLoginStatus()) {
            userphone = ((ActivityMain) activity).sharePreferenceLogin.getLoginPhone();
        } else {
            userphone = "";
        }

        new ShowTopCardContentListAction(activity, this).sendAction(cardclass, userphone, "1");
    }

    public void getNoticeList() {
        //为通知赋值
        ShowTopCardContentListAction showTopCardContentListAction = new ShowTopCardContentListAction(activity,
                new ShowTopCardContentListAction.Inter_ShowCardContentList() {
                    @Override
                    public void onShowCardContentListSucces(QueryNewsListAckBody getinfo) {
                            // The list is kept final so the click listener below can look up the
                            // tapped item's content id.
                            final ArrayList<QueryNewsListItem> contentList = getinfo.getContentList();
                            if (CommUtils.isListNotNull(contentList)) {
                                List<String> list = new ArrayList<>();
                                // Names are added in list order, so a notice's position in the
                                // strip equals its index in contentList.
                                for (int i = 0; i < contentList.size(); i++) {
                                    list.add(contentList.get(i).getContentName());
                                }
                                noticeView.addNotice(list);
                                noticeView.startFlipping();
                                //轮播新闻点击事件
                                noticeView.setOnNoticeClickListener((position, notice) -> {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("contentid", contentList.get(position).getContentId());
                                    bundle.putString("title", "新闻");
                                    startActivity(ActivityNewsAndAdvertiseWeb.class, bundle);
                                });
                            }
                            // The strip is hidden whenever the check above fails. A failed request
                            // changes nothing, so the last strip stays on screen.
                            noticesLayout.setVisibility(CommUtils.isListNotNull(contentList)?View.VISIBLE:View.GONE);
                    }

                    @Override
                    public void onShowCardContentListFaild(String resmsg) {

                    }
                });
        // The phone here comes from CommonUtils rather than the activity's login preferences used
        // for the carousel.
        showTopCardContentListAction.sendAction("homePage", CommonUtils.getLoginPhone(), "3");
    }

    private void initView() {
        View.OnClickListener listener = v -> {
            ToastUtils.showToast(context, getString(R.string.app_function_notopen));
        };
        initTitle();
        initTop();
        initRefresh();
        //乘车码充值
        IndexBean rideCodeRecharge = new IndexBean(getString(R.string.home_function2), R.drawable.home_tab_rechargecloudcard);
        //网上营业厅（未加入列表）
        IndexBean onlineBusinessHall = new IndexBean(getString(R.string.home_function7),R.mipmap.icon_wsyyt);
        //意见反馈
        IndexBean feedback = new IndexBean(getString(R.string.home_function3), R.drawable.icon_home_feedback);
        //爱心驿站
        IndexBean lovePost = new IndexBean(getString(R.string.home_function4), R.drawable.ic_love_post);
        //实时公交
        IndexBean busMap = new IndexBean(getString(R.string.home_function1), R.drawable.home_tab_busmap);
        //联系客服
        IndexBean customerService = new IndexBean(getString(R.string.home_function5), R.drawable.tab_kefu);
        //使用帮助
        IndexBean useHelp = new IndexBean(getString(R.string.home_function6), R.drawable.tab_help);

        //刷脸上车
        IndexBean faceRiding = new IndexBean(getString(R.string.home_function0), R.drawable.icon_home_face, true);

        // The order added here is the order on screen; getIndexBeans then drops entries whose show
        // flag is off, and which flags start on is decided by IndexBean's constructors.
        List<IndexBean> beans = new ArrayList<>();
        beans.add(rideCodeRecharge);
        beans.add(feedback);
        beans.add(lovePost);
        beans.add(busMap);
        beans.add(customerService);
        beans.add(useHelp);
        beans.add(faceRiding);
        List<IndexBean> showBean = getIndexBeans(beans);

        // Each cell is bound from its IndexBean; a tap passes the entry's name to setOnClick for
        // routing.
        adapter = new BaseRecyclerAdapter<IndexBean>(R.layout.index_item, showBean) {

            @Override
            public void convert(BindingViewHolder holder, IndexBean item, int position) {
                // Because routing compares names, changing a label string moves the tap to the
                // matching branch; a label matching no branch makes the cell do nothing.
                holder.itemView.setOnClickListener(v -> setOnClick(item.getName()));
                holder.setImageResource(R.id.iv_indexItem, item.getIcon());
                holder.setText(R.id.tv_names, item.getName());
            }

        };
        mRecyclerView.setAdapter(adapter);
        // Turning off nested scrolling lets the grid move with the outer NestedScrollView instead
        // of scrolling by itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The sticky observable also delivers an AdConfigBean posted before this subscription.
        // Results are handled on the main thread because setFunctionShow replaces the adapter's
        // data.
        addDisposable(RxBus.getDefault().toObservableSticky(AdConfigBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adConfigBean -> {
                    if (adConfigBean != null && adConfigBean.getAllFunction() != null) {
                        AdConfigBean.AllFunction signIn = adConfigBean.getAllFunction();
                        // Only a show flag of "1" acts, and it turns on the face-riding and help
                        // entries; no value turns them off again through this path.
                        if (signIn != null && "1".equals(signIn.getShowFlag())) {
                            // The full beans list from above is passed, not the filtered one, so
                            // hidden entries can be found and switched on.
                            setFunctionShow(true, beans, getString(R.string.home_function0), getString(R.string.home_function6));
                        }
                    }
                })
        );
    }

    /**
     * Returns a new list, in the same order, of entries whose show flag is on; 7 entries with 2
     * hidden give 5.
     */
    private List<IndexBean> getIndexBeans(List<IndexBean> beans) {
        List<IndexBean> showBean = new ArrayList<>();
        for (IndexBean indexBean : beans) {
            if (indexBean.isShow()) {
                showBean.add(indexBean);
            }
        }
        return showBean;
    }

    /**
     * Sets the show flag on every entry whose name matches one of the given names, then gives the
     * adapter a freshly filtered list. Names with no match are ignored; a null array returns
     * before the adapter is touched. The adapter must already exist, so this can only run after
     * initView.
     */
    public void setFunctionShow(boolean isShow, List<IndexBean> beans, String... function) {
        if (function == null) return;
        for (IndexBean indexBean : beans) {
            for (String s : function) {
                if (TextUtils.equals(s, indexBean.getName())) {
                    indexBean.setShow(isShow);
                }
            }
        }
        List<IndexBean> name = getIndexBeans(beans);
        adapter.setNewData(name);
    }

    /**
     * The old news fragments are removed from the fragment manager before a new query, so a
     * refresh never stacks a second set of fragments in the container.
     */
    private void initTabLayout() {
        if (CommUtils.isListNotNull(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                ALog.i(fragment.getClass().getSimpleName());
                FragmentUtils.remove(fragment);
            }
        }
        // Queries the news spaces of type "busStyle"; each returned space becomes one tab and one
        // FrgNews.
        QueryNewSpaceAction newSpaceAction = new QueryNewSpaceAction(mActivity, new QueryNewSpaceAction.InterNewSpace() {

            @Override
            public void onQueryNewSpaceSuccess(List<NewSpaces.ContentListBean> list) {
                if (CommUtils.isListNotNull(list) && isAdded()) {
                    // The list is rebuilt only on a non-empty success, while this fragment is
                    // still on screen. An empty result or failure leaves no news fragment attached.
                    fragmentList = new ArrayList<>();
                    ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        NewSpaces.ContentListBean bean = list.get(i);
                        TabEntity entity = new TabEntity(bean.getSpaceName());
                        tabEntities.add(entity);
                        // Only the fragment at curIndex is created with the visible flag set.
                        FrgNews fragment = FrgNews.newInstance(bean, curIndex == i);
                        fragmentList.add(fragment);
                    }
                    if (fragmentList != null) {
                        // All fragments go into fl_content in one call, with the one at curIndex
                        // shown.
                        FragmentUtils.add(mActivity.getSupportFragmentManager(), fragmentList,
                                R.id.fl_content, curIndex);
                    }
                    mTabLayout.setTabData(tabEntities);
                    // The listener is replaced on each successful refresh; a tab change stores the
                    // index and swaps the visible fragment.
                    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int i) {
                            curIndex = i;
                            showFragment();
                        }

                        @Override
                        public void onTabReselect(int i) {

                        }
                    });
                    // Reselects the stored tab so the row matches the fragment shown.
                    mTabLayout.setCurrentTab(curIndex);

                }
            }

            @Override
            public void onQueryNewSpaceFailed(String s) {

            }
        });
        newSpaceAction.sendAction("busStyle");
    }

    private void showFragment() {
        // Shows the fragment at curIndex and hides every other fragment in fragmentList.
        FragmentUtils.showHide(curIndex, fragmentList);
    }


    private void initRefresh() {

        // Header height, drag rate and a maximum drag of three header heights shape the pull
        // gesture.
        SmartRefreshLayout mRefreshLayout = content.findViewById(R.id.mRefreshLayout);
        mRefreshLayout.setRefreshHeader(new MyClassicsHeader(context));
        mRefreshLayout.setHeaderHeight(50);
        mRefreshLayout.setDragRate(0.85f);
        mRefreshLayout.setHeaderMaxDragRate(3.0f);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            manageNewsAndTopCard();
            //新闻栏目
            initTabLayout();
            //中间通知
            getNoticeList();
            // The requests above run asynchronously, so the spinner closes after 200 ms whether or
            // not their answers have arrived.
            mRefreshLayout.finishRefresh(200);
        });
        // The first load runs through this same listener 300 ms after setup, so startup and
        // pull-to-refresh share one path.
        mRefreshLayout.autoRefresh(300);
    }

    private void initTop() {
        homeTopPagerAdapter = new HomeTopPagerAdapter(activity);
        vp_top.setAdapter(homeTopPagerAdapter);
    }

    private void initTitle() {
        // Reads the system status bar height; a resource id of 0 means it was not found and the
        // top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = 0;
        if (resourceId > 0) {
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ll_content.setPadding(0, statusHeight, 0, 30);
    }


    private void bindView() {
        ll_content = content.findViewById(R.id.frg_ll_content);
        iv_topcard = content.findViewById(R.id.iv_topcard);
        vp_top = content.findViewById(R.id.vp_top);
        indicator_line = content.findViewById(R.id.indicator_line);
        rl_top = content.findViewById(R.id.rl_top);
        mTabLayout = content.findViewById(R.id.mTabLayout);
        noticeView = content.findViewById(R.id.nv_roll_news);
        mNestedScrollView = content.findViewById(R.id.mNestedScrollView);
        noticesLayout = content.findViewById(R.id.noticesLayout);
        mRecyclerView = content.findViewById(R.id.mRecyclerView);
    }

    /**
     * Compares the tapped name with each function's string resource in turn; the first match
     * decides the action.
     */
    private void setOnClick(String title) {
        if (getString(R.string.home_function0).equals(title)) {
            startActivityNeedLogin(ActivityChooseCard.class);
        } else if (getString(R.string.home_function1).equals(title)) {    //实时公交
            // The bus map page opens only from the callback of the GPS permission check.
            activity.isGrantGPS(() -> {
                Bundle bundle1 = new Bundle();
                bundle1.putString("weburl", "https://h5.mygolbs.com/?areacode=pz111201");
                bundle1.putString("webtitle", getString(R.string.aty_busmap_title));
                activity.transAty(ActivityTitleWeb.class, bundle1);
            });
        } else if (getString(R.string.home_function2).equals(title)) { //充值电子云
            // Recharge needs a login; a logged-out user is sent to the login screen instead.
            if (activity.sharePreferenceLogin.getLoginStatus()) {
                // 如果登陆，先检查参数 然后进入卡片充值界面
                activity.showProgress();
                LoadQrcodeParamAction loadQrcodeParamAction = new LoadQrcodeParamAction(activity, new LoadQrcodeParamAction.Inter_loadqrcodeparam() {
                    @Override
                    public void onLoadqrcodeparamSucces(ArrayList<String> getinfo) {
                        activity.dissmissProgress();
                        try {
                            // getinfo[0] is the result code. On "01", the stored parameters are
                            // replaced by getinfo[2] and the recharge screen opens. On "99", an
                            // error dialog is shown. Any other code is passed to checkAllUpadate
                            // with the full list. A list too short for these indexes ends in the
                            // generic dialog through the catch.
                            if (getinfo == null) {
                                activity.showExceptionAlertDialog();
                                return;
                            }
                            String code = getinfo.get(0);
                            // A null code throws here as well and ends in the generic dialog
                            // through the catch.
                            if (code.equals("01")) {
                                // Old parameters are cleared first so none remain beside the newly
                                // saved set.
                                activity.sharePreferenceParam.clear();
                                activity.sharePreferenceParam.saveParamInfos(getinfo.get(2));
                                activity.sharePreferenceParam.saveParamStatus(true);
                                IntentUtils.toActivityCloudRechargeCard(mActivity);
                            } else if (code.equals("99")) {
                                activity.showExceptionAlertDialog(getString(R.string.app_loading_qrparam_false));
                            } else {
                                activity.checkAllUpadate(getinfo.get(0), getinfo);
                            }
                        } catch (Exception e) {
                            activity.showExceptionAlertDialog();
                        }
                    }

                    @Override
                    public void onLoadqrcodeparamFaild(String resmsg) {
                        activity.dissmissProgress();
                        activity.showExceptionAlertDialog(resmsg);
                    }
                });
                loadQrcodeParamAction.sendAction();
            } else {
                IntentUtils.toActivityLogin(mActivity);
            }
        } else if (getString(R.string.home_function3).equals(title)) { //意见反馈
            startActivityNeedLogin(ActivityMessageOnline.class);
        } else if (getString(R.string.home_function4).equals(title)) { //爱心驿站
            Bundle bundle = new Bundle();
            // The login phone is read at tap time and appended to the page address as a query
            // value.
            bundle.putString("weburl", "https://mobileqrcode.example:5443/#/lovePost?cityCode=02757131&appId=YOUR_APP_ID&phone=" + activity.sharePreferenceLogin.getLoginPhone());
            bundle.putString("webtitle", "爱心驿站");
            startActivityNeedLogin(ActivityTitleWeb.class, bundle);
        } else if (getString(R.string.home_function5).equals(title)) { // 联系客服
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CommonUtils.getTelePhone())));
        } else if (getString(R.string.home_function6).equals(title)) {
            ((ParentActivity) getActivity()).transAty(ActivityUsehelp.class);
        } else if (getString(R.string.home_function7).equals(title)) { // 网上营业厅
            startActivityNeedLogin(ActivityOnlineBusinessHall.class);
        }
    }

    /**
     * Returns true only when the device has an NFC adapter and it is switched on; each failing
     * case shows its own dialog and returns false.
     */
    private boolean isHaveNFCOrOpenNFC() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());
        if (nfcAdapter == null) {
            activity.showDialogBySure("当前设备不支持nfc功能");
            return false;
        }
        //获取NFC状态是否开启
        if (!nfcAdapter.isEnabled()) {
            activity.showDialogBySure("请在系统设置中先启用NFC功能");
            return false;
        }
        return true;
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; the carousel runnable is scheduled here.
     */
    private Handler mHandler = new Handler();

    /**
     * Each run moves the carousel one page and reschedules itself only while there are two or more
     * items; with 3 items the pages go 1, 2, 0, 1. The repost comes before setCurrentItem, so a
     * failure turning the page keeps the chain alive, while a failure reading the list ends it.
     */
    Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            try {
                ArrayList<QueryNewsListItem> list = homeTopPagerAdapter.getQueryNewsListItemArrayList();
                if (list.size() > 1) {
                    itemPosition++;
                    mHandler.postDelayed(this, TIME);
                    vp_top.setCurrentItem(itemPosition % list.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onShowCardContentListSucces(QueryNewsListAckBody getinfo) {
        if (mHandler != null) {
            // Cancelling the pending turn first keeps repeated refreshes from running two timer
            // chains, which would turn pages twice as often.
            mHandler.removeCallbacks(runnableForViewPager);
        }

        ArrayList<QueryNewsListItem> list = getinfo.getContentList();
        // With no items, the placeholder image replaces the whole carousel block.
        if (list == null || list.size() == 0) {
            iv_topcard.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.GONE);
        } else {
            iv_topcard.setVisibility(View.GONE);
            rl_top.setVisibility(View.VISIBLE);

            // The new items are handed to the adapter before the indicator is sized to their
            // count.
            homeTopPagerAdapter.setImageList(list);
            //轮播图增加指示器
            if (list != null && list.size() >= 1) {
                indicator_line.setViewPager(vp_top);
                indicator_line.setViewPager(vp_top, list.size());
                indicator_line.setVisibility(View.VISIBLE);
                // With one item the indicator is hidden; the runnable is still posted but stops at
                // its first run because the size is not above 1.
                if (list.size() == 1) {
                    indicator_line.setVisibility(View.GONE);
                }
                mHandler.postDelayed(runnableForViewPager, TIME);
            }
            // Tells the pager to read the new item list.
            homeTopPagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShowCardContentListFaild(String resmsg) {

    }

    @Override
    public void onDestroyView() {
        // The carousel stops with the views it turns; a new view starts it again once its list
        // arrives.
        mHandler.removeCallbacks(runnableForViewPager);
        super.onDestroyView();
    }
}
