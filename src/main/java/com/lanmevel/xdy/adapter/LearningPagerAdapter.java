/*
 * Backs a FragmentPagerAdapter with LearningAreaFragment pages built ahead of time, and builds a
 * tab view for each page from a TabListRP name. The page count comes from tabs while the pages
 * come from fragments, so the two lists must match in length and order. createTabView returns an
 * inflated tab that shows only the tab name with the icon hidden, ready for a caller to attach to
 * a tab strip.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.fragment.LearningAreaFragment;
import com.lanmevel.xdy.model.response.TabListRP;

import java.util.ArrayList;
import java.util.List;

public class LearningPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<LearningAreaFragment> fragments;
    private ArrayList<TabListRP> tabs;


    public LearningPagerAdapter(Context context, FragmentManager fm, List<LearningAreaFragment> fragments , ArrayList<TabListRP> tabs) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager does not yet hold a
        // fragment for the position.
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // The count comes from tabs, so fragments must hold at least as many entries for
        // getFragment to succeed.
        return tabs.size();
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(tabs.get(position).getTabName());
        LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // The icon is hidden, leaving the text as the tab's only visible content.
        imageView.setVisibility(View.GONE);
        return view;
    }

    public Fragment getFragment(int idx) {
        return fragments.get(idx);
    }
}
