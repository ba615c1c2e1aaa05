/*
 * Backs a ViewPager of order-list fragments, taking the tab count and labels from a list of
 * TabItemBean. Each tab view shows the item's text and, when the item has a non-empty icon URL, an
 * icon loaded by Glide. fragments and tabItems are paired by index, so fragments needs at least as
 * many entries as tabItems.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.fragment.HomeOrdersFragment;
import com.lanmevel.xdy.model.response.TabItemBean;

import java.util.List;

/**
 * 案件列表Adapter
 */

public class RobFragmentPageAdapter extends FragmentPagerAdapter {

    private List<HomeOrdersFragment> fragments;
    private List<TabItemBean> tabItems;
    private Context context;

    public RobFragmentPageAdapter(Context context,FragmentManager fm, List<HomeOrdersFragment> fragments, List<TabItemBean> tabItems){
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabItems = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentAt(position);
    }

    @Override
    public int getCount() {
        // The page count follows tabItems, not fragments, so getItem throws for any position at or
        // past the end of a shorter fragments list.
        return tabItems.size();
    }

    public View createTabView(int position) {
        // Each call inflates a fresh tab view, so the caller has to attach the result to its tab.
        View itemTabView = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);
        TextView tabName = (TextView) itemTabView.findViewById(R.id.textview);
        tabName.setText(tabItems.get(position).getText());
        LinearLayout labelLayout = (LinearLayout) itemTabView.findViewById(R.id.ll_item);
        ImageView tabIconView = (ImageView) itemTabView.findViewById(R.id.iv_icon);
        // TextUtils.isEmpty treats null and the empty string alike. With no icon, the image view
        // is set to GONE, so it takes no space and the label sits alone.
        if(!TextUtils.isEmpty(tabItems.get(position).getIcon())) {
            Glide.with(context).load(tabItems.get(position).getIcon()).into(tabIconView);
            tabIconView.setVisibility(View.VISIBLE);
        }else {
            tabIconView.setVisibility(View.GONE);
        }

        return itemTabView;
    }

    public Fragment fragmentAt(int position){
        return fragments.get(position);
    }

}
