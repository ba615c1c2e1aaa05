/*
 * Declares the single setup hook that clear-button edit widgets implement.
 */
package com.lanmevel.xdy.view.ClearEditTextUtil;

public interface ClearEditTextInterface {
    /**
     * 设置清除控件的基础工作
     */
    void clearFoundtion();
}
