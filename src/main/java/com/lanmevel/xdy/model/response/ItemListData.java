/*
 * Holds one triple of name, value and item-name strings with plain accessors. The three are set
 * independently, so nothing keeps value and itemName in step.
 */
package com.lanmevel.xdy.model.response;

/**
 * 提交的一个订单偏好：name 是设置项编码，value 是选中的值，itemName 是选中项的文字。
 */
public class ItemListData {
    private String name;
    private String value;
    private String itemName;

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
}
