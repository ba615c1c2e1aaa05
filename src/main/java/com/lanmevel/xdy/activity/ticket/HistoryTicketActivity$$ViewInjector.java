/*
 * Binds srl_loading into refreshLayout and rv_ticket_list into recyclerView of the target on
 * inject, requiring both views, and nulls both fields on reset; the quoted names appear only in
 * the error text for a missing view.
 */
package com.lanmevel.xdy.activity.ticket;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class HistoryTicketActivity$$ViewInjector<T extends HistoryTicketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.srl_loading, "field 'swipeRefreshLayout'"), R.id.srl_loading, "field 'swipeRefreshLayout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_ticket_list, "field 'mPullLoadMoreRecyclerView'"), R.id.rv_ticket_list, "field 'mPullLoadMoreRecyclerView'");
  }

  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
