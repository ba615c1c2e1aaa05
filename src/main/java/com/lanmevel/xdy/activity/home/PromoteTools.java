/*
 * Shows a screen with two tabbed pages, each a PromoteToolsFragment, one given the sort order
 * "HOT" and the other "TIME". initData links the tab bar to the pager, builds the fragments and
 * the adapter, then gives every tab a custom view made by the adapter. The pager listener stores
 * the shown page's index in currentPosition. Both a page change and a pull on the shared refresh
 * layout call refreshData on the fragment at that index.
 */
package com.lanmevel.xdy.activity.home;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.PromotePageAdapter;
import com.lanmevel.xdy.fragment.PromoteToolsFragment;

import java.util.ArrayList;

/**
 * 推广工具
 */

public class PromoteTools extends TitleBarActivity {

    /**
     * Package-private so PromoteTools$$ViewInjector can assign these two fields; both stay null
     * until that injector has run.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static, so it holds the layout of the most recently created PromoteTools until that screen
     * is destroyed; initView assigns it and initListener relies on that.
     */
    public static SwipeRefreshLayout refreshLayout;
    Context context;

    private PromotePageAdapter pagerAdapter;
    /**
     * Index of the shown page; it starts at 0 to match the pager's first page and is changed only
     * by onPageSelected.
     */
    private int currentPosition = 0;
    private ArrayList<PromoteToolsFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.promote_tools_activity;
    }

    @Override
    public void initData() {

        context = this;

        // The tab bar follows whatever adapter the pager gets later in setupViewPager, and
        // updateTabViews needs those tabs to exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        setupViewPager();
    }

    @Override
    public void initListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {                   // 页卡滑动事件监听
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The size check keeps get from throwing if the index ever goes past the list;
                // with two fragments, positions 0 and 1 pass.
                if (fragments.size() > currentPosition) {
                    fragments.get(currentPosition).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (fragments.size() > currentPosition) {
                    fragments.get(currentPosition).refreshData();
                }

            }
        });
    }

    @Override
    public void initView() {

        setTitle("展业工具");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sf_refresh);
        refreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        // 设置下拉出现小圆圈是否是缩放出现，出现的位置，最大的下拉位置
        refreshLayout.setProgressViewOffset(true, 80, 200);
    }

    @Override
    public void initViews() {

    }


    // 添加Tabs
    private void setupViewPager() {

        // Clearing first keeps a repeated call from leaving more than two fragments; list order is
        // page order, so index 0 is the HOT page and index 1 the TIME page.
        this.fragments.clear();

        this.fragments.add(new PromoteToolsFragment());
        this.fragments.add(new PromoteToolsFragment());

        this.fragments.get(0).setSortOrder("HOT");
        this.fragments.get(1).setSortOrder("TIME");


        // this.context must already be set, and initData sets it before calling this method.
        this.pagerAdapter = new PromotePageAdapter(this.context,
                getSupportFragmentManager(),
                this.fragments);
        viewPager.setAdapter(this.pagerAdapter);

        updateTabViews();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points at this screen's own layout, so a
        // newer PromoteTools that has since replaced it keeps its view.
        if (refreshLayout == findViewById(R.id.sf_refresh)) {
            refreshLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {


    }


    /**
     * Expects a tab for every fragment index, because getTabAt(i) is used without a null check;
     * any earlier custom view is removed from its parent before the adapter's view for that
     * position replaces it.
     */
    private void updateTabViews() {

        for (int i = 0; i < this.fragments.size(); i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);

            View old = tab.getCustomView();

            if (old != null) {
                ViewParent parent = old.getParent();
                if (parent != null) ((ViewGroup)parent).removeView(old);
            }

            tab.setCustomView(this.pagerAdapter.createTabView(i));
        }
        // Marks the selected tab's new custom view as selected so its look matches the selection;
        // this needs some tab to be selected, since getTabAt returns null for position -1.
        tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getCustomView().setSelected(true);
    }
}
