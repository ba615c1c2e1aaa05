/*
 * Binds the view with id recycler_view into the target activity's recyclerView field on inject,
 * failing if that view is absent, and clears the field on reset.
 */
package com.lanmevel.xdy.activity.ticket;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class GetTicketActivity$$ViewInjector<T extends GetTicketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
