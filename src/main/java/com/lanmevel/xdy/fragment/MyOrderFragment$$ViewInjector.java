/*
 * Binds the four views of MyOrderFragment's layout to its package-private fields, and clears them
 * again on reset. inject looks up each id and casts the view to the field's type, and reset nulls
 * those same fields.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class MyOrderFragment$$ViewInjector<T extends com.lanmevel.xdy.fragment.MyOrderFragment> implements ButterKnife.Injector<T> {

    /**
     * In the ButterKnife library, findRequiredView throws with the quoted field description when
     * the id is absent from source. So once inject returns, all four fields hold views.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.noDataLayout = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
        view = finder.findRequiredView(source, R.id.tv_go_rob, "field 'tvGoRob'");
        target.goRobButton = finder.castView(view, R.id.tv_go_rob, "field 'tvGoRob'");
        view = finder.findRequiredView(source, R.id.srl_loading, "field 'swipeRefreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.srl_loading, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
    }

    /**
     * Nulls exactly the four fields that inject sets, so the fragment keeps no view references
     * after reset.
     */
    @Override public void reset(T target) {
        target.noDataLayout = null;
        target.goRobButton = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
