/*
 * Lists the user's feedback messages, fetched through one MessageOnlineAction created in
 * initSuggest. Pull-to-refresh sends "selectSuggest" with id 0. Tapping an entry with an unread
 * reply first sends "updateSuggest" for its id, then opens the detail screen. Both commands share
 * one callback, which tells them apart through cmdType. After a mark-read it triggers a fresh
 * select, and after a select it posts the count on RxBus as TYPE_0.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils;
import com.prinolix.qrcode.guizhou.panzhou.net.action.MessageOnlineAction;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.Suggest;
import com.prinolix.qrcode.guizhou.panzhou.parent.BaseRecyclerAdapter;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBus;
import com.prinolix.qrcode.guizhou.panzhou.rx.RxBusCode;
import com.prinolix.qrcode.guizhou.panzhou.utils.CommUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedbackRecord extends NormalTitleActivity {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private BaseRecyclerAdapter<Suggest.SuggestInfoBean> mAdapter;
    private List<Suggest.SuggestInfoBean> mList;
    private MessageOnlineAction action;
    /**
     * Holds the last command sent; a second send before the first response arrives overwrites it,
     * so the callback handles that response as the newer command.
     */
    private String cmdType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_record);
        setTitle("留言反馈记录");
        initView();
    }

    protected void initView(){
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mList = new ArrayList<>();
        // The refresh is scheduled 300 ms ahead. The listener set below calls getData, which needs
        // the action that initSuggest creates only at the end of this method.
        mRefreshLayout.autoRefresh(300);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(0,"selectSuggest"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new BaseRecyclerAdapter<Suggest.SuggestInfoBean>(R.layout.item_feedback_record, mList) {
            @Override
            public void convert(BindingViewHolder holder, Suggest.SuggestInfoBean item, int position) {
                String content = item.getContent();
                if (CommUtils.isNoEmpty(content)) {
                    String contentStr = content.replaceAll("\\$", " ");
                    holder.setText(R.id.tvTitle, contentStr);
                }
                TextView tvDate = holder.getView(R.id.tvDate);
                CommUtils.setTimeStr(tvDate, item.getCreate_time());
                // bubble marks a reply that has not been read yet
                boolean isShow = CommUtils.isNoEmpty(item.getFeedback())&&!("1".equals(item.getFeedback_flag()));
                holder.setVisible(R.id.tvBubble,isShow);
            }
        };
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            Suggest.SuggestInfoBean suggestInfoBean = mList.get(i);

            // This uses the same test as the bubble, so only unread replies are marked read. The
            // detail screen opens at once, without waiting for that response.
            boolean isAnswer = CommUtils.isNoEmpty(suggestInfoBean.getFeedback())&&!("1".equals(suggestInfoBean.getFeedback_flag()));
            if (isAnswer) {
                getData(mList.get(i).getId(),"updateSuggest");
            }
            toDetail(suggestInfoBean);
        });
        mRecyclerView.setAdapter(mAdapter);
        initSuggest();

    }

    private void toDetail(Suggest.SuggestInfoBean item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        startActivity(ActivityFeedbackDetail.class, bundle);
    }

    /**
     * The id is 0 for a list query and the entry's id for a mark-read.
     */
    private void getData(int id,String typeStr){
        cmdType=typeStr;
        action.sendAction(id,null,typeStr);
    }

    private void initSuggest(){
        action=new MessageOnlineAction(mActivity, new MessageOnlineAction.Inter_MessageOnline() {
            @Override
            public void onQuerySuccess(ArrayList<String> getInfo) {
                String respCode = getInfo.get(0);
                if (respCode.equals("01")) {
                    Suggest suggest = JsonComomUtils.parseJsonToBean(getInfo.get(2), Suggest.class);
                    if (suggest != null) {
                        List<Suggest.SuggestInfoBean> list = suggest.getSuggestInfo();
                        // When the returned list fails this check, mList is not cleared and keeps
                        // its previous entries on screen.
                        if (CommUtils.isListNotNull(list)) {
                            mList.clear();
                            mList.addAll(list);
                        }
                        // The adapter is reset to the same mList instance it was built with, so
                        // the earlier clear and addAll are what change the rows.
                        mAdapter.setNewData(mList);
                        showEmptyView(mList,mAdapter,mRefreshLayout);
                    }
                    // after marking a reply as read, reload the list
                    if("updateSuggest".equals(cmdType)){
                        // autoRefresh(0) fires the refresh listener, which sends "selectSuggest".
                        // That reloads the list and resets cmdType, so the next response posts the
                        // updated count.
                        mRefreshLayout.autoRefresh(0);
                    }else if(suggest!=null){
                        // The count is posted only for select responses with a parsed body, never
                        // for a mark-read.
                        int count = suggest.getCount();
                        RxBus.getDefault().post(RxBusCode.TYPE_0,count);
                    }
                } else {
                    // Codes other than "01" go to checkAllUpadate and leave the list unchanged.
                    mActivity.checkAllUpadate(respCode, getInfo);
                }
            }

            @Override
            public void onQueryFaild(String resmsg) {
                // A failure of either command shows the empty view with this message in place of
                // the list.
                showEmptyView(null,mAdapter,mRefreshLayout,"没有找相关数据~");
            }
        });
    }
}
