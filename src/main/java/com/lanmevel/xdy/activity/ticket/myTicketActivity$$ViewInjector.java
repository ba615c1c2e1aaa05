/*
 * Binds two view fields of a myTicketActivity on inject, where findRequiredView fails if either
 * view is absent, and clears both fields on reset.
 */
package com.lanmevel.xdy.activity.ticket;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class myTicketActivity$$ViewInjector<T extends myTicketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // refreshLayout comes from R.id.srl_loading and recyclerView from R.id.rv_ticket_list.
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.srl_loading, "field 'refreshLayout'"), R.id.srl_loading, "field 'refreshLayout'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_ticket_list, "field 'recyclerView'"), R.id.rv_ticket_list, "field 'recyclerView'");
  }

  /**
   * After this both fields are null, so the target must not use these views until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
