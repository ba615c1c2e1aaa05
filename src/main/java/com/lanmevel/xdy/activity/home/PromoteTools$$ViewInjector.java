/*
 * Binds a PromoteTools screen's tab bar and pager from its layout: inject looks up each id in
 * source, casts the view and stores it in the target's field, and reset sets both fields back to
 * null.
 */
package com.lanmevel.xdy.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class PromoteTools$$ViewInjector<T extends PromoteTools> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
