/*
 * Binds the certification screen's views into a PersonalCertification. The agreement and next text
 * views are each stored in a field and given a debounced click that calls jumpAgreement or save;
 * the photo view is only stored. reset nulls the three fields but leaves the click listeners on
 * the views.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class PersonalCertification$$ViewInjector<T extends PersonalCertification> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the listener, so the message for a missing view
        // names both.
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'jumpAgreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.jumpAgreement();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'save'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.save();
            }
        });
        target.ivPersonalPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_personal_photo, "field 'ivPersonalPhoto'"), R.id.iv_personal_photo, "field 'ivPersonalPhoto'");
    }

    @Override
    public void reset(T target) {
        target.tvAgreement = null;
        target.tvNext = null;
        target.ivPersonalPhoto = null;
    }
}
