/*
 * Wraps the hot city list, which stays null until setHotCityList is called; there is no empty
 * default.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

public class HotCityBean {

    private ArrayList<HotCity> hotCityList;

    public ArrayList<HotCity> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(ArrayList<HotCity> hotCityList) {
        this.hotCityList = hotCityList;
    }
}
