/*
 * Shows one rounded image page per news item in a ViewPager. Each page loads the item's content
 * image through GlideUtil, with frg_home_topcard as placeholder, or shows that drawable directly
 * when the item has no image. setImageList keeps the caller's list by reference without notifying,
 * so the pager sees new items only after notifyDataSetChanged. Because getItemPosition reports
 * POSITION_NONE, that call destroys and rebuilds every page.
 */
package com.prinolix.qrcode.guizhou.panzhou.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valteren.whpe.qrcode.bean.ack.QueryNewsListItem;
import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.utils.glide.GlideUtil;
import com.prinolix.qrcode.guizhou.panzhou.view.CustomRoundAngleImageView;

import java.util.ArrayList;

public class HomeTopPagerAdapter extends PagerAdapter {

    private final Activity context;

    private ArrayList<QueryNewsListItem> queryNewsListItemArrayList;

    public HomeTopPagerAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Only stores the reference; nothing is redrawn until the pager is notified.
     */
    public void setImageList(ArrayList<QueryNewsListItem> queryNewsListItems) {
        this.queryNewsListItemArrayList = queryNewsListItems;
    }

    public ArrayList<QueryNewsListItem> getQueryNewsListItemArrayList() {
        return queryNewsListItemArrayList;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // matches a page to its key.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;//不重复使用，保证刷新完整
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so before setImageList the pager has zero pages.
        if (queryNewsListItemArrayList == null || queryNewsListItemArrayList.size() == 0) {
            return 0;
        } else {
            return queryNewsListItemArrayList.size();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 得到 inflater
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_vptop, container, false);
        CustomRoundAngleImageView iv_top = view.findViewById(R.id.iv_top);
        // TextUtils.isEmpty also covers null, so a missing image skips Glide and shows the default
        // card at once.
        if(TextUtils.isEmpty(queryNewsListItemArrayList.get(position).getContentImage())){
            iv_top.setImageResource(R.drawable.frg_home_topcard);
            // The view is added to the container on both paths before it is returned, as the pager
            // needs.
            container.addView(view);
            return view;
        }
        GlideUtil.loadObject(context, queryNewsListItemArrayList.get(position).getContentImage(), iv_top, R.drawable.frg_home_topcard);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object); // 删除view对象
    }
}
