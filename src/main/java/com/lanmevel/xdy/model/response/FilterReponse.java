/*
 * Carries a list of filter conditions, each a code and a display text held in the nested static
 * class. The list is handed back as the same instance that was set.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 抢单页的筛选条件列表。
 */
public class FilterReponse {
    /**
     * Null until set, so callers must handle that case as well as an empty list.
     */
    private ArrayList<Condition> filterConditionList;

    public ArrayList<Condition> getFilterConditionList() {
        return filterConditionList;
    }

    public void setFilterConditionList(ArrayList<Condition> filterConditionList) {
        this.filterConditionList = filterConditionList;
    }

    /**
     * 一个筛选条件：text 是显示的文字，code 是提交的值。
     */
    public static class Condition {
        private String code;
        private String text;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
