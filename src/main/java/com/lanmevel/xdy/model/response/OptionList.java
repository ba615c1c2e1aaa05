/*
 * Describes one setting: its code and name, a currently chosen value and item name, and a list of
 * OptionItem choices, each with its own code and name. The class does not check that value matches
 * any choice's code, so the chosen entry and the list can disagree.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 一个订单偏好设置项：name 是设置项名称，code 是编码，
 * value/itemName 是当前选中的值和文字，optionItemList 是可选项。
 */
public class OptionList {
    private String code;
    private String name;
    private String value;
    private String itemName;
    /**
     * The same list instance that was set; it is null until set and may also be empty.
     */
    private ArrayList<OptionItem> optionItemList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public ArrayList<OptionItem> getOptionItemList() {
        return optionItemList;
    }

    public void setOptionItemList(ArrayList<OptionItem> optionItemList) {
        this.optionItemList = optionItemList;
    }

    /**
     * Each choice is just a code and a name, and no link back to the owning setting is kept.
     */
    public static class OptionItem {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
