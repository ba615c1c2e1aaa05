/*
 * Binds the views of the ChargeBackDetailActivity layout to its fields through ButterKnife. inject
 * finds each required id in the source, casts it to the field's declared type and stores it on the
 * target, and reset sets the same ten fields back to null. The activity's fields stay null until
 * inject has run, so it must come before any code that reads them. Adding a view field means
 * adding a lookup here and a matching null in reset.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChargeBackDetailActivity$$ViewInjector<T extends ChargeBackDetailActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a missing view shows up here rather than as a later null dereference;
        // castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");

        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");

        view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
        target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");

        view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
        target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");

        view = finder.findRequiredView(source, R.id.gv_photo, "field 'gvPhoto'");
        target.gvPhoto = finder.castView(view, R.id.gv_photo, "field 'gvPhoto'");

        view = finder.findRequiredView(source, R.id.tv_do, "field 'tvDo'");
        target.tvDo = finder.castView(view, R.id.tv_do, "field 'tvDo'");

        view = finder.findRequiredView(source, R.id.ll_no_do, "field 'llNoDo'");
        target.llNoDo = finder.castView(view, R.id.ll_no_do, "field 'llNoDo'");

        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");

        view = finder.findRequiredView(source, R.id.ll_fail, "field 'llFail'");
        target.llFail = finder.castView(view, R.id.ll_fail, "field 'llFail'");

        view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
        target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
    }

    @Override public void reset(T target) {
        target.ivIcon = null;
        target.tvStatus = null;
        target.tvRemind = null;
        target.tvReason = null;
        target.gvPhoto = null;
        target.tvDo = null;
        target.llNoDo = null;
        target.tvHint = null;
        target.llFail = null;
        target.tvResult = null;
    }
}
