/*
 * Binds the new-phone screen's views into the target activity and connects three of them to its
 * click handlers: the picture code image, the get-code text and the finish text. Each lookup is
 * required, so a layout missing any of these ids stops inject with an error instead of leaving a
 * null field. reset clears the same six fields so the activity stops referencing its views.
 */
package com.lanmevel.xdy.activity.mycenter;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class VerifyNewPhone$$ViewInjector<T extends VerifyNewPhone> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.phoneNumberInput = finder.castView(finder.findRequiredView(source, R.id.et_new_phone_number, "field 'etNewPhoneNumber'"), R.id.et_new_phone_number, "field 'etNewPhoneNumber'");
        target.imageCodeInput = finder.castView(finder.findRequiredView(source, R.id.et_image_code, "field 'etImageCode'"), R.id.et_image_code, "field 'etImageCode'");
        // The view is kept in temp because it is both the stored field and the click target for
        // refreshing the picture code.
        android.view.View temp = finder.findRequiredView(source, R.id.iv_image_code, "field 'ivImageCode' and method 'onClickIvCode'");
        target.imageCodeView = finder.castView(temp, R.id.iv_image_code, "field 'ivImageCode'");
        // Clicks go through a debouncing listener, so a rapid second tap is dropped instead of
        // loading another image.
        temp.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClickIvCode();
            }
        });
        target.codeInput = finder.castView(finder.findRequiredView(source, R.id.et_code_verify, "field 'etCodeVerify'"), R.id.et_code_verify, "field 'etCodeVerify'");
        android.view.View view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClickGetCode'");
        target.getCodeButton = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClickGetCode();
            }
        });
        // Tapping finish calls onClickFinish, which submits the typed SMS code for binding.
        android.view.View view2 = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClickFinish'");
        target.finishButton = finder.castView(view2, R.id.tv_finish, "field 'tvFinish'");
        view2.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClickFinish();
            }
        });
    }

    /**
     * Nulls only the fields set in inject; the click listeners stay attached to their views.
     */
    public void reset(T target) {
        target.phoneNumberInput = null;
        target.imageCodeInput = null;
        target.imageCodeView = null;
        target.codeInput = null;
        target.getCodeButton = null;
        target.finishButton = null;
    }
}
