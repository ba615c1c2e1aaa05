/*
 * One page of the refund list. PageBean supplies the paging numbers, and resultObj holds that
 * page's ChargeBackList items, null if never set.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

/**
 * 退单列表的一页。
 */
public class ChargeBackData extends PageBean {
    private ArrayList<ChargeBackList> resultObj;

    public ArrayList<ChargeBackList> getResultObj() {
        return resultObj;
    }

    public void setResultObj(ArrayList<ChargeBackList> resultObj) {
        this.resultObj = resultObj;
    }
}
