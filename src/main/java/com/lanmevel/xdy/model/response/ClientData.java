/*
 * Pairs a title with a list of option entries. The getter returns the same list instance that was
 * set, so edits made through getOptionList change this object's contents.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 订单偏好设置：标题和全部设置项（最后一项是推送开关）。
 */
public class ClientData {
    private String title;
    private ArrayList<OptionList> optionList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<OptionList> getOptionList() {
        return optionList;
    }

    public void setOptionList(ArrayList<OptionList> optionList) {
        this.optionList = optionList;
    }
}
