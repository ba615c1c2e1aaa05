/*
 * Callback that carries a memo string and a boolean toggle state.
 */
package com.lanmevel.xdy.interfaces;

public interface TinyInterface {
    void onTinyToggle(String memo, boolean b);
}
