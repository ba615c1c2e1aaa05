/*
 * Binds tv_back into RefundResult.backText, throwing if the layout lacks it, and nulls that field
 * on reset.
 */
package com.lanmevel.xdy.activity.order;


import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class RefundResult$$ViewInjector<T extends RefundResult> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.backText = finder.castView(finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'"), R.id.tv_back, "field 'tvBack'");
  }

  public void reset(T target) {
    target.backText = null;
  }
}
