/*
 * Plain mutable holder pairing a tab's code with its display name; values are stored as given, and
 * fields never set stay null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 学习专区的一个标签：编码和名称。
 */
public class TabListRP {
    private String tabCode;
    private String tabName;

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
