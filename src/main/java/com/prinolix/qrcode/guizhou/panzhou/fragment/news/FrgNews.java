/*
 * Shows a vertical list of news items for one content space. newInstance stores a serialized
 * ContentListBean and a forceLoad flag in the arguments. init reads them and requests the list at
 * once when the flag is true; otherwise the request waits for lazyLoad. getNewsList turns each
 * returned item into a TrueNewsBean in mList and hands mList to the adapter. The click listener
 * reads the tapped position back out of the same mList.
 */
package com.prinolix.qrcode.guizhou.panzhou.fragment.news;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody;
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.activity.ActivityNewsAndAdvertiseWeb;
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.ShowNewsContentListAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.NewSpaces;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseFragment;
import com.prinolix.qrcode.guizhou.panzhou.toolbean.TrueNewsBean;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;
import com.prinolix.qrcode.guizhou.panzhou.view.adapter.TrueNewsRlAdapter;

import java.util.ArrayList;
import java.util.List;

public class FrgNews extends BaseFragment {
    private TrueNewsRlAdapter trueNewsRlAdapter;
    NewSpaces.ContentListBean contentListBean;
    private List<TrueNewsBean> mList = new ArrayList<>();
    /**
     * Picks which path sends the request: true means init sends it, false means lazyLoad does. It
     * starts false, so with no arguments lazyLoad calls getNewsList with a null bean, which
     * returns at once.
     */
    private boolean needGetData = false;

    public static FrgNews newInstance(NewSpaces.ContentListBean contentListBean, boolean b) {
        FrgNews fragment = new FrgNews();
        Bundle args = new Bundle();
        args.putSerializable("contentListBean", contentListBean);
        args.putBoolean("forceLoad", b);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.frg_news;
    }

    @Override
    public void init(View mView) {
        initView();
        mList = new ArrayList<>();
        if (getArguments() != null) {
            // Defaults to true if the key is absent, but every instance made through newInstance
            // carries an explicit value.
            needGetData = getArguments().getBoolean("forceLoad", true);
            contentListBean = (NewSpaces.ContentListBean) getArguments().getSerializable("contentListBean");
            if(needGetData){
                getNewsList(contentListBean);
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // This is the other half of the forceLoad choice: a fragment created with false, for
        // example a page not yet shown, fetches here instead of in init.
        if(!needGetData){
            getNewsList(contentListBean);
        }
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        trueNewsRlAdapter = new TrueNewsRlAdapter(mActivity);
        trueNewsRlAdapter.setHasStableIds(true);
        recyclerView.setAdapter(trueNewsRlAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Position i indexes mList, which holds the same items last passed to setNewsList, so
        // positions line up only while both come from the same fill.
        trueNewsRlAdapter.setItemClickListener((imageView, i) -> {
            Bundle mBundle = new Bundle();
            mBundle.putString("contentid", mList.get(i).getContentid());
            mBundle.putString("title", "新闻");
            startActivity(ActivityNewsAndAdvertiseWeb.class, mBundle);
        });
    }

    public void getNewsList(NewSpaces.ContentListBean contentListBean) {
        // A null bean comes from missing arguments or a bean that was never stored, and then no
        // request is sent.
        if (contentListBean == null) {
            return;
        }
        // The request passes the bean's page id, the logged-in phone, and the space id converted
        // to a string.
        new ShowNewsContentListAction(mActivity, new ShowNewsContentListAction.Inter_ShowNewsContentList() {
            @Override
            public void onShowNewsContentListSucces(QueryNewsListAckBody body) {
                List<QueryNewsListItem> newsList = body.getContentList();
                // A null or empty reply leaves the old items in place, because mList is cleared
                // only when new items arrive.
                if (CommUtils.isListNotNull(newsList)) {
                    mList.clear();
                    for (int i = 0; i < newsList.size(); i++) {
                        TrueNewsBean newsBean = new TrueNewsBean();
                        newsBean.setContentid(newsList.get(i).getContentId());
                        newsBean.setTitle(newsList.get(i).getContentName());
                        newsBean.setInfo(newsList.get(i).getContentDesc());
                        newsBean.setImg(newsList.get(i).getContentImage());
                        mList.add(newsBean);
                    }
                    trueNewsRlAdapter.setNewsList(mList);
                }
            }

            // A failure is ignored, so the list keeps whatever it showed before.
            @Override
            public void onShowNewsContentListFaild(String resmsg) {

            }
        }).sendAction(contentListBean.getPageId(), CommonUtils.getLoginPhone(), String.valueOf(contentListBean.getSpaceId()));

    }
}
