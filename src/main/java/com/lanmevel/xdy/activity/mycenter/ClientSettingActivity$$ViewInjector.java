/*
 * Binds ClientSettingActivity's views for ButterKnife: inject looks up each required id in the
 * source and casts the view into its field, failing if an id is missing.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ClientSettingActivity$$ViewInjector<T extends ClientSettingActivity> implements ButterKnife.Injector<T> {
  /**
   * Clears every bound field so the activity no longer holds those views once unbound.
   */
  public void reset(T target) {
    target.autoText = null;
    target.lvSetting = null;
    target.switchCompat = null;
    target.tvFinish = null;
  }

  /**
   * The description string names the target field, so a failed lookup or cast reports which field
   * could not be bound.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_marque, "field 'autoText'");
    target.autoText = finder.castView(view, R.id.tv_marque, "field 'autoText'");
    view = finder.findRequiredView(source, R.id.lv_setting, "field 'lvSetting'");
    target.lvSetting = finder.castView(view, R.id.lv_setting, "field 'lvSetting'");
    view = finder.findRequiredView(source, R.id.switch_compat, "field 'switchCompat'");
    target.switchCompat = finder.castView(view, R.id.switch_compat, "field 'switchCompat'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
  }
}
