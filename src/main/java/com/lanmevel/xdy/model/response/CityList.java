/*
 * Wraps a list of HotCity entries; the getter returns the stored ArrayList itself rather than a
 * copy.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

public class CityList {
    private ArrayList<HotCity> cityList;

    public ArrayList<HotCity> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<HotCity> cityList) {
        this.cityList = cityList;
    }
}
