/*
 * Binds MyCenterActivity's views for ButterKnife: inject stores the avatar image and the name and
 * phone text views in fields, then wires four rows to the activity's click methods, each lookup
 * failing if its id is absent. reset nulls only the three view fields and leaves the listeners on
 * the views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class MyCenterActivity$$ViewInjector<T extends MyCenterActivity> implements ButterKnife.Injector<T> {
  public void reset(T target) {
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
  }

  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rl_name, "method 'changeNameClick'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap on a row triggers its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.changeNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_secret, "method 'changeSecretClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.changeSecretClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_change_phone_number, "method 'changePhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.changePhoneNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head, "method 'takePhotoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.takePhotoClick();
      }
    });
  }
}
