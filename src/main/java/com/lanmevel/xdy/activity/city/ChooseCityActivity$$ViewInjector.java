/*
 * Binds the RecyclerView with id rv_cities into ChooseCityActivity.rvCities when the activity's
 * views are injected, and sets that field back to null on reset.
 */
package com.lanmevel.xdy.activity.city;

import butterknife.ButterKnife;

import com.lanmevel.xdy.R;

public class ChooseCityActivity$$ViewInjector<T extends ChooseCityActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.rvCities = finder.castView(finder.findRequiredView(source, R.id.rv_cities, "field 'rvCities'"), R.id.rv_cities, "field 'rvCities'");
    }

    @Override
    public void reset(T target) {
        target.rvCities = null;
    }
}
