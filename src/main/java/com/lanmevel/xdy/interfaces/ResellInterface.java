/*
 * Callback for a resell tap, given the tapped view and its row position.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

/**
 * 订单重新进入抢单池接口
 */
public interface ResellInterface {
    void onResell(View view, int position);
}
