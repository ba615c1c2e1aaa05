/*
 * Wires ChangeNameActivity to its layout. The view with id edit_value becomes the target's
 * editText, and a tap on img_clear calls clearText, which empties that field. findRequiredView
 * fails when an id is missing, so inject needs the layout already set; reset nulls editText again.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChangeNameActivity$$ViewInjector<T extends ChangeNameActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_value, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_value, "field 'editText'");
    view = finder.findRequiredView(source, R.id.img_clear, "method 'imgClear'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.clearText();
        }
      });
  }

  @Override public void reset(T target) {
    target.editText = null;
  }
}
