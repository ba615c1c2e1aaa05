/*
 * Binds LoginActivity's phone and password inputs and the show-password icon. It connects five
 * debounced click targets to their handlers: the icon toggles password visibility, tv_forget opens
 * recovery, ll_to_register opens registration, tv_sub submits, and iv_close closes. Only the three
 * views the activity reads are kept in fields, and reset nulls exactly those three.
 */
package com.lanmevel.xdy.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
        target.etSecret = finder.castView(finder.findRequiredView(source, R.id.et_secret, "field 'etSecret'"), R.id.et_secret, "field 'etSecret'");
        // iv_show_pwd is the only view used as both a field and a click target, because
        // togglePasswordVisibility swaps its background.
        view = finder.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'showPwdClick'");
        target.ivShowPwd = finder.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.togglePasswordVisibility();
            }
        });
        // The local view variable is reused for each click-only view; none of these views is
        // stored on the target.
        view = finder.findRequiredView(source, R.id.tv_forget, "method 'forgetClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toFindPwd();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_to_register, "method 'toRegisterClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRegister();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sub, "method 'subClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        // iv_close goes through target.close, which finishes without setting a result.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'closeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.etMobile = null;
        target.etSecret = null;
        target.ivShowPwd = null;
    }
}
