/*
 * Binds the old-phone screen's views into the target activity and wires three click targets: the
 * get-code text to getCode, the picture code image to getIvCode and the next-step view to doNext.
 * Each lookup is required, so a missing id stops inject with an error.
 */
package com.lanmevel.xdy.activity.mycenter;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class VerifyOldPhone$$ViewInjector<T extends VerifyOldPhone> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.tipText = finder.castView(finder.findRequiredView(source, R.id.tv_old_phone_title, "field 'tvOldPhoneTitle'"), R.id.tv_old_phone_title, "field 'tvOldPhoneTitle'");
        target.codeInput = finder.castView(finder.findRequiredView(source, R.id.et_code_verify, "field 'etCodeVerify'"), R.id.et_code_verify, "field 'etCodeVerify'");
        // One lookup serves both as the getCodeButton field and as the click source for requesting
        // an SMS code.
        android.view.View view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
        target.getCodeButton = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.getCode();
            }
        });
        target.imageCodeInput = finder.castView(finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'"), R.id.et_image_code, "field 'etImageCode'");
        android.view.View temp = finder.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'getIvCode'");
        target.imageCodeView = finder.castView(temp, R.id.iv_image_code, "field 'ivImageCode'");
        temp.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.getIvCode();
            }
        });
        (finder.findRequiredView(source, R.id.tv_do_next, "method 'doNext'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.doNext();
            }
        });
    }

    /**
     * Clears the five stored fields; the listeners set in inject remain on their views.
     */
    public void reset(T target) {
        target.tipText = null;
        target.codeInput = null;
        target.getCodeButton = null;
        target.imageCodeInput = null;
        target.imageCodeView = null;
    }
}
