/*
 * Binds ApplyChargeBack's six view fields to views by id: the reason box, character counter, photo
 * grid, send button, remaining-count text and max-size layout. reset sets all six to null. Every
 * lookup is required, so a layout that lacks any of these ids fails at injection with a message
 * naming the field. The activity's field names differ from the quoted descriptions, which appear
 * only in error messages.
 */
package com.lanmevel.xdy.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ApplyChargeBack$$ViewInjector<T extends ApplyChargeBack> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_reason_content, "field 'etReasonContent'");
        target.reasonEdit = finder.castView(view, R.id.et_reason_content, "field 'etReasonContent'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
        target.numberText = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
        view = finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'");
        // castView casts to the field's declared type, here RecyclerView; a different view type at
        // this id fails with the same description.
        target.photoRecycler = finder.castView(view, R.id.rv_photo, "field 'rvPhoto'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
        target.sendView = finder.castView(view, R.id.tv_send, "field 'tvSend'");
        view = finder.findRequiredView(source, R.id.tv_changes, "field 'tvChanges'");
        target.changesView = finder.castView(view, R.id.tv_changes, "field 'tvChanges'");
        view = finder.findRequiredView(source, R.id.ll_max_size, "field 'llMaxSize'");
        target.maxSizeLayout = finder.castView(view, R.id.ll_max_size, "field 'llMaxSize'");
    }

    @Override
    public void reset(T target) {
        target.reasonEdit = null;
        target.numberText = null;
        target.photoRecycler = null;
        target.sendView = null;
        target.changesView = null;
        target.maxSizeLayout = null;
    }
}
