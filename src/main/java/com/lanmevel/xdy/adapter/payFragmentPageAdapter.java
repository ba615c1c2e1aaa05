package com.lanmevel.xdy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 支付弹框的页面：第 0 页支付，第 1 页选择优惠券。
 */
public class payFragmentPageAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public payFragmentPageAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
