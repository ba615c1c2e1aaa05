/*
 * Binds ProvinceActivity's current-area text view and province list from the layout, and attaches
 * a debounced click on the current-area view that calls useCurrentLocation. reset nulls both
 * fields.
 */
package com.lanmevel.xdy.activity.city;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanmevel.xdy.R;

public class ProvinceActivity$$ViewInjector<T extends ProvinceActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_current_area, "field 'tvCurrentArea' and method 'currentAreaClick'");
        target.tvCurrentArea = finder.castView(view, R.id.tv_current_area, "field 'tvCurrentArea'");
        // The same view is stored in tvCurrentArea and given this listener, so tapping the shown
        // location text is what selects it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.useCurrentLocation();
            }
        });
        target.rvProvince = finder.castView(finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'"), R.id.rv_province, "field 'rvProvince'");
    }

    @Override
    public void reset(T target) {
        target.tvCurrentArea = null;
        target.rvProvince = null;
    }
}
