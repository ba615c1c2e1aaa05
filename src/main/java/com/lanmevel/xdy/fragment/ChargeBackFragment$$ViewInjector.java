/*
 * Binds four views from the fragment's inflated layout to its package-visible fields by resource
 * ID, and clears those fields again on reset.
 */
package com.lanmevel.xdy.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChargeBackFragment$$ViewInjector<T extends ChargeBackFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks the ID. castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
    target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    view = finder.findRequiredView(source, R.id.tv_go_rob, "field 'tvGoRob'");
    target.tvGoRob = finder.castView(view, R.id.tv_go_rob, "field 'tvGoRob'");
    view = finder.findRequiredView(source, R.id.srl_loading, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_loading, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
    target.pullLoadMoreRecyclerView = finder.castView(view, R.id.rv_list, "field 'pullLoadMoreRecyclerView'");
  }

  /**
   * Nulls every bound field so the fragment holds no references to views it no longer shows.
   */
  @Override public void reset(T target) {
    target.llNoData = null;
    target.tvGoRob = null;
    target.swipeRefreshLayout = null;
    target.pullLoadMoreRecyclerView = null;
  }
}
