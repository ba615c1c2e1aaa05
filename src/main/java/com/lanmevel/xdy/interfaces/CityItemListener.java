/*
 * Callback that takes a clicked view and the HotCity item tied to that click.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

import com.lanmevel.xdy.model.response.HotCity;

public interface CityItemListener {
    void onCityItemClick(View view,HotCity hotCity);
}
