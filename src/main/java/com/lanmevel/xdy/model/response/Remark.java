/*
 * Holds one list of tag strings, returned as the same instance that was set and null until set.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 订单备注可选的标签。
 */
public class Remark {
    private ArrayList<String> tagList;

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }
}
