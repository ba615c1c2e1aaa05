/*
 * Wires a BindPhoneActivity to its layout: inject finds each required view in source, casts it to
 * the field's type and assigns it, then puts click listeners on the service agreement and privacy
 * policy links that call openServiceAgreement and openPrivacyPolicy. reset sets the seven view
 * fields back to null, and the two link listeners stay on their views.
 */
package com.lanmevel.xdy.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class BindPhoneActivity$$ViewInjector<T extends BindPhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text labels this binding in the error that findRequiredView raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.phoneEditText = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.verificationEditText = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvGetCode'");
    target.getCodeView = finder.castView(view, R.id.tv_verification_code, "field 'tvGetCode'");
    view = finder.findRequiredView(source, R.id.et_pass_word, "field 'etPassWord'");
    target.passwordEditText = finder.castView(view, R.id.et_pass_word, "field 'etPassWord'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
    target.submitView = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'ivEyes'");
    target.eyesView = finder.castView(view, R.id.iv_eyes, "field 'ivEyes'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.passwordLayout = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.tv_register_user_xieyi, "method 'xieyiClick'");
    // ButterKnife's DebouncingOnClickListener ignores taps that come before the next frame after a
    // handled tap, so a fast double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openServiceAgreement();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_xieyi, "method 'privacyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openPrivacyPolicy();
      }
    });
  }

  @Override public void reset(T target) {
    target.phoneEditText = null;
    target.verificationEditText = null;
    target.getCodeView = null;
    target.passwordEditText = null;
    target.submitView = null;
    target.eyesView = null;
    target.passwordLayout = null;
  }
}
