/*
 * Wraps the list of TabItemBean filter tabs; the getter and setter share the same List reference
 * without copying.
 */
package com.lanmevel.xdy.model.response;

import java.util.List;

public class FilterTab {

    private List<TabItemBean> filterTabList;

    public List<TabItemBean> getFilterTabList() {
        return filterTabList;
    }

    public void setFilterTabList(List<TabItemBean> filterTabList) {
        this.filterTabList = filterTabList;
    }

}
