/*
 * Binds ChargeBackActivity's four view fields to their views in the layout by id, and clears them
 * again on reset.
 */
package com.lanmevel.xdy.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;

public class ChargeBackActivity$$ViewInjector<T extends ChargeBackActivity> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView throws an exception naming the field if its id is absent from source, so
   * binding fails unless the layout has all four ids. castView then casts the view to the field's
   * declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Only the fields are nulled; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.llNoData = null;
    target.tvGoRob = null;
    target.swipeRefreshLayout = null;
    target.pullLoadMoreRecyclerView = null;
  }
}
