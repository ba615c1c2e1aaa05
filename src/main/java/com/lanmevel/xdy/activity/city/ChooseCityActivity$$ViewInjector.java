package com.lanmevel.xdy.activity.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

/**
 * Binds rv_cities to rvCities. reset sets the field back to null.
 */
public class ChooseCityActivity$$ViewInjector<T extends ChooseCityActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.rvCities = (RecyclerView) finder.a((View) finder.a(source, R.id.rv_cities, "field 'rvCities'"), R.id.rv_cities, "field 'rvCities'");
    }

    @Override
    public void reset(T target) {
        target.rvCities = null;
    }
}
