package com.lanmevel.xdy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 支付弹框的页面：第 0 页支付，第 1 页选择优惠券。
 * The pager lives in a Dialog's window, where the activity's FragmentManager cannot find a
 * container, so each page is added to the manager without a container and its view is put into
 * the pager here.
 */
public class payFragmentPageAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public payFragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(fragment, "pay_page_" + position).commitNowAllowingStateLoss();
        }
        View view = fragment.getView();
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((Fragment) object).getView());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
