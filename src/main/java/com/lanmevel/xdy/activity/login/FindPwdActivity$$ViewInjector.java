/*
 * Binds FindPwdActivity's mobile and code inputs and its get-code text view. It also attaches
 * debounced clicks: the get-code view calls requestCode, and tv_sub calls submit. reset nulls the
 * three fields and does not touch the listeners.
 */
package com.lanmevel.xdy.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class FindPwdActivity$$ViewInjector<T extends FindPwdActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.etMobile = finder.castView(finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'"), R.id.et_mobile, "field 'etMobile'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
        // tv_get_code is both a field, so the countdown can relabel and disable it, and a click
        // target. tv_sub is only a click target, so it has no field.
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCodeClick'");
        target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestCode();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sub, "method 'subClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.etMobile = null;
        target.etCode = null;
        target.tvGetCode = null;
    }
}
