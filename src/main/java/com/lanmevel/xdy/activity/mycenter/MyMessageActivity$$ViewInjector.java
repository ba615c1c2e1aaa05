/*
 * Binds the message screen's views into a MyMessageActivity. inject looks up each required view in
 * source by its resource id, casts it and assigns it to the target's package-private field, then
 * wires the back button's click to goBack. reset nulls the same six fields so the target stops
 * holding views, but it leaves the click listener set in inject on the back button.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class MyMessageActivity$$ViewInjector<T extends MyMessageActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
        target.ivNoData = finder.castView(finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'"), R.id.iv_no_data, "field 'ivNoData'");
        target.tvNoDataRemind = finder.castView(finder.findRequiredView(source, R.id.tv_no_data_remind, "field 'tvNoDataRemind'"), R.id.tv_no_data_remind, "field 'tvNoDataRemind'");
        target.pullLoadMoreRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_message_list, "field 'pullLoadMoreRecyclerView'"), R.id.rv_message_list, "field 'pullLoadMoreRecyclerView'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.srl_loading, "field 'swipeRefreshLayout'"), R.id.srl_loading, "field 'swipeRefreshLayout'");
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The back button is looked up but not stored in a field, so only its listener keeps a
        // reference to it.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onGoBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap leads
                // to a single goBack call.
                target.goBack();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.llNoData = null;
        target.ivNoData = null;
        target.tvNoDataRemind = null;
        target.pullLoadMoreRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvTitle = null;
    }
}
