/*
 * Binds the two password fields into ResetSecretActivity and sends taps on the submit view to
 * onSubmitClick; reset clears the two fields.
 */
package com.lanmevel.xdy.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class ResetSecretActivity$$ViewInjector<T extends com.lanmevel.xdy.activity.login.ResetSecretActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
        target.newPassword = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
        view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        target.confirmPassword = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
        // The submit view gets only a listener and no field, so reset has nothing to clear for it.
        // The debouncing listener drops rapid repeat taps.
        view = finder.findRequiredView(source, R.id.tv_sub, "method 'subClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onSubmitClick();
            }
        });
    }

    @Override public void reset(T target) {
        target.newPassword = null;
        target.confirmPassword = null;
    }
}
