/*
 * Binds ChangeNumberRemind's views. The TextView with id tv_phone_number goes into
 * phoneNumberView, and a tap on tv_do_change calls doChange. The quoted labels only describe each
 * binding in the error findRequiredView raises for a missing view; reset clears phoneNumberView.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChangeNumberRemind$$ViewInjector<T extends ChangeNumberRemind> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.phoneNumberView = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_do_change, "method 'doChange'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.doChange();
        }
      });
  }

  @Override public void reset(T target) {
    target.phoneNumberView = null;
  }
}
