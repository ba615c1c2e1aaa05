/*
 * Supplies a ViewPager with exactly two pages taken from a caller-supplied fragment list, and
 * builds a text-only custom view for each tab from a shared tab layout. The page count is fixed at
 * two whatever the list size, so the list must hold at least two fragments or getItem throws.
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
import com.lanmevel.xdy.fragment.PromoteToolsFragment;

import java.util.List;

public class PromotePageAdapter extends FragmentPagerAdapter{

    private Context context;
    private List<PromoteToolsFragment> fragments;

    public PromotePageAdapter(Context context, FragmentManager fm, List<PromoteToolsFragment> fragments){
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }
    @Override
    public Fragment getItem(int position) {
        return fragmentAt(position);
    }

    @Override
    public int getCount() {
        // Hard-coded, and createTabView also distinguishes only positions 0 and 1.
        return 2;
    }

    public View createTabView(int position) {
        View itemTabView = LayoutInflater.from(context).inflate(R.layout.tab_layout_item, null);
        TextView tabName = (TextView) itemTabView.findViewById(R.id.textview);
        // Position 0 gets one fixed label and every other position gets the second, so only two
        // distinct labels exist.
        if(position == 0) {
            tabName.setText("热度");
        }else {
            tabName.setText("更新时间");
        }
        LinearLayout labelLayout = (LinearLayout) itemTabView.findViewById(R.id.ll_item);
        ImageView tabIconView = (ImageView) itemTabView.findViewById(R.id.iv_icon);
        // The icon is always hidden, so these tabs show text only.
        tabIconView.setVisibility(View.GONE);

        return itemTabView;
    }

    /**
     * Throws IndexOutOfBoundsException for positions past the end of the fragment list.
     */
    public Fragment fragmentAt(int position){
        return fragments.get(position);
    }
}
