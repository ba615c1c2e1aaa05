/*
 * Binds MySettingActivity's two text fields and five click targets from the layout by resource id,
 * so the activity can use tvVersion and tvCache and receive taps without looking views up itself.
 * inject must run before the activity touches those fields. reset clears only the two fields and
 * leaves the click listeners on their views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class MySettingActivity$$ViewInjector<T extends MySettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its error when the id is absent from
    // the layout, so each id used here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rl_about, "method 'aboutClick'");
    // Each listener forwards to a package-private method of the activity, and the debouncing base
    // class drops rapid repeated clicks instead of calling the handler again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.aboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_app_icon, "method 'channelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.channelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_latest_version, "method 'latestVersionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.latestVersionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cache, "method 'cacheClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.cacheClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit_app, "method 'exitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.exitClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvVersion = null;
    target.tvCache = null;
  }
}
