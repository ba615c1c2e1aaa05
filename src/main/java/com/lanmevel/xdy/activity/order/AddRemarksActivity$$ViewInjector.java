/*
 * Binds AddRemarksActivity's remark edit box, tag flow layout and submit button to views by id,
 * and clears the three fields again in reset. Each lookup is required, so a missing id fails with
 * a message that names the field.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class AddRemarksActivity$$ViewInjector<T extends AddRemarksActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is only used in the error message when the view is absent or has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.et_markers, "field 'etMarkers'");
        target.remarkEdit = finder.castView(view, R.id.et_markers, "field 'etMarkers'");
        view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
        target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.submitView = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    }

    @Override
    public void reset(T target) {
        target.remarkEdit = null;
        target.flowLayout = null;
        target.submitView = null;
    }
}
