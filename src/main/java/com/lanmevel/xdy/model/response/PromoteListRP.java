/*
 * Page of PromoteBusinessRP results, adding only the resultObj list to the paging fields inherited
 * from PageBean.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

public class PromoteListRP extends PageBean {
    private ArrayList<PromoteBusinessRP> resultObj;

    public ArrayList<PromoteBusinessRP> getResultObj() {
        return resultObj;
    }

    public void setResultObj(ArrayList<PromoteBusinessRP> resultObj) {
        this.resultObj = resultObj;
    }
}
