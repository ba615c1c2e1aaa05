package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

/**
 * Binds the four view fields of MyOrderFragment by resource id. The quoted field names differ from
 * the target's field names.
 */
public class MyOrderFragment$$ViewInjector<T extends com.lanmevel.xdy.fragment.MyOrderFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.ll_no_data, "field 'llNoData'");
        target.noDataLayout = (android.widget.LinearLayout) finder.a(view, R.id.ll_no_data, "field 'llNoData'");
        view = (View) finder.a(source, R.id.tv_go_rob, "field 'tvGoRob'");
        target.goRobButton = (android.widget.TextView) finder.a(view, R.id.tv_go_rob, "field 'tvGoRob'");
        view = (View) finder.a(source, R.id.srl_loading, "field 'swipeRefreshLayout'");
        target.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.a(view, R.id.srl_loading, "field 'swipeRefreshLayout'");
        view = (View) finder.a(source, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
        target.recyclerView = (com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView) finder.a(view, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
    }

    /**
     * Clears every bound view so the fragment keeps no view references after reset.
     */
    @Override public void reset(T target) {
        target.noDataLayout = null;
        target.goRobButton = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
