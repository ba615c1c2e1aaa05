/*
 * Four string settings for order push and filtering. Each is a public field with a getter and
 * setter, so callers may bypass the accessors.
 */
package com.lanmevel.xdy.model;

public class OrderFilterStatus {

     /**
      * Public fields mean a direct write skips the setter; no value is validated.
      */
     public String pushStatus;
     public String setFilter;
     public String pushContent;
     public String filterContent;

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public String getSetFilter() {
        return setFilter;
    }

    public void setSetFilter(String setFilter) {
        this.setFilter = setFilter;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getFilterContent() {
        return filterContent;
    }

    public void setFilterContent(String filterContent) {
        this.filterContent = filterContent;
    }
}
