/*
 * Holds one name/content pair with no logic. Both strings stay null until set, and the class
 * checks neither value.
 */
package com.lanmevel.xdy.model;

/**
 * 字典项：name 是显示的文字，content 是提交的值。
 */
public class DictEntityBOList {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
