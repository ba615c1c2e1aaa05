/*
 * Binds the registration screen's views from the layout into RegisterActivity's package-private
 * fields, and routes taps on the agreement text to openAgreement. reset clears those fields again.
 * inject has to run before the activity reads any of these fields, because they stay null until it
 * does. Every lookup is required, so a layout that lacks one of these ids fails during injection
 * instead of later with a null field.
 */
package com.lanmevel.xdy.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class RegisterActivity$$ViewInjector<T extends com.lanmevel.xdy.activity.login.RegisterActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
        target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
        view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
        target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
        view = finder.findRequiredView(source, R.id.tv_verification_code, "field 'tvGetCode'");
        target.tvGetCode = finder.castView(view, R.id.tv_verification_code, "field 'tvGetCode'");
        view = finder.findRequiredView(source, R.id.et_pass_word, "field 'etPassWord'");
        target.etPassWord = finder.castView(view, R.id.et_pass_word, "field 'etPassWord'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.acb_register_user_xieyi, "field 'animCheckBox'");
        target.animCheckBox = finder.castView(view, R.id.acb_register_user_xieyi, "field 'animCheckBox'");
        // This view is both stored in a field and given a click listener. The debouncing listener
        // ignores further taps until it re-arms, so a quick double tap opens the agreement screen
        // only once.
        view = finder.findRequiredView(source, R.id.tv_register_user_xieyi, "field 'tvRegisterXieYi' and method 'xieyiClick'");
        target.tvRegisterXieYi = finder.castView(view, R.id.tv_register_user_xieyi, "field 'tvRegisterXieYi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.openAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.et_Invitation_code, "field 'etInvitationCode'");
        target.etInvitationCode = finder.castView(view, R.id.et_Invitation_code, "field 'etInvitationCode'");
    }

    /**
     * Nulls each field that inject assigned so the activity no longer holds view references. The
     * click listener set on the agreement view is not removed here.
     */
    @Override public void reset(T target) {
        target.etPhoneNumber = null;
        target.etVerification = null;
        target.tvGetCode = null;
        target.etPassWord = null;
        target.tvSubmit = null;
        target.animCheckBox = null;
        target.tvRegisterXieYi = null;
        target.etInvitationCode = null;
    }
}
