/*
 * Page of LearnListRp results: the paging fields come from PageBean, and this subclass adds only
 * the resultObj list.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

public class LearnDataBean extends PageBean {
    private ArrayList<LearnListRp> resultObj;

    public ArrayList<LearnListRp> getResultObj() {
        return resultObj;
    }

    public void setResultObj(ArrayList<LearnListRp> resultObj) {
        this.resultObj = resultObj;
    }
}
