/*
 * ButterKnife injector for SplashActivity. inject binds the splash image and the company text view
 * by id, and reset nulls both. The quoted strings appear only in the error raised for a missing
 * view.
 */
package com.lanmevel.xdy.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class SplashActivity$$ViewInjector<T extends SplashActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mIvSplash'");
    target.splashImage = finder.castView(view, R.id.iv_splash, "field 'mIvSplash'");

    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.companyText = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
  }

  @Override public void reset(T target) {
    target.splashImage = null;
    target.companyText = null;
  }
}
