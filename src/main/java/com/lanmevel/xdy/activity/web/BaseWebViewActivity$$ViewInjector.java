package com.lanmevel.xdy.activity.web;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanmevel.xdy.R;

public class BaseWebViewActivity$$ViewInjector<T extends BaseWebViewActivity> implements ButterKnife.Injector<T> {
  @Override
  public void reset(T target) {
    target.webView = null;
    target.imgGone = null;
  }

  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.webView = (BridgeWebView) finder.castView((View) finder.a(source, R.id.web_view, "field 'webView'"), R.id.web_view, "field 'webView'");
    target.imgGone = (RelativeLayout) finder.castView((View) finder.a(source, R.id.img_gone, "field 'imgGone'"), R.id.img_gone, "field 'imgGone'");
  }
}
