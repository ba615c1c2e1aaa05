/*
 * Connects ChangePwdActivity to its layout: three EditTexts for the old, new and confirmation
 * passwords, two icons that toggle visibility, and a submit view. Each icon is stored in a field
 * and also given a click listener, so one lookup serves both roles. tv_sub has no field and only
 * forwards taps to onSubmitClick. All bindings are required, so a layout missing any of these ids
 * fails in inject. reset nulls the five fields but leaves the listeners set on the views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChangePwdActivity$$ViewInjector<T extends ChangePwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'");
    target.confirmNewPwdEdit = finder.castView(view, R.id.et_confirm_new_pwd, "field 'etConfirmNewPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.newPwdEdit = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.oldPwdEdit = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    // The same view is cast into newPwdToggle and receives the listener that calls
    // toggleNewPwdVisibility.
    view = finder.findRequiredView(source, R.id.iv_new_pwd, "field 'ivNewPwd' and method 'newPwdClick'");
    target.newPwdToggle = finder.castView(view, R.id.iv_new_pwd, "field 'ivNewPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.toggleNewPwdVisibility();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_confirm_new_pwd, "field 'ivConfirmNewPwd' and method 'confirmNewPwdClick'");
    target.confirmPwdToggle = finder.castView(view, R.id.iv_confirm_new_pwd, "field 'ivConfirmNewPwd'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.toggleConfirmPwdVisibility();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sub, "method 'subClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onSubmitClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.confirmNewPwdEdit = null;
    target.newPwdEdit = null;
    target.oldPwdEdit = null;
    target.newPwdToggle = null;
    target.confirmPwdToggle = null;
  }
}
