/*
 * Binds the activity's webView and imgGone fields to the views with ids web_view and img_gone
 * found in source. Both views are required, so inject fails with the field's name if either is
 * absent, and reset sets both fields back to null.
 */
package com.lanmevel.xdy.activity.web;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class BaseWebViewActivity$$ViewInjector<T extends BaseWebViewActivity> implements ButterKnife.Injector<T> {
  @Override
  public void reset(T target) {
    target.webView = null;
    target.imgGone = null;
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.imgGone = finder.castView(finder.findRequiredView(source, R.id.img_gone, "field 'imgGone'"), R.id.img_gone, "field 'imgGone'");
  }
}
