/*
 * Binds the activity's webView field to the required view with id wv_agreement, failing with the
 * field's name if it is absent; reset sets the field back to null.
 */
package com.lanmevel.xdy.activity.web;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T> {
  @Override
  public void reset(T target) {
    target.webView = null;
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.webView = finder.castView(finder.findRequiredView(source, R.id.wv_agreement, "field 'webView'"), R.id.wv_agreement, "field 'webView'");
  }
}
