/*
 * Callback for finishing an order, given the tapped view and its row position.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

/**
 * 订单完结接口
 */
public interface OrderFinishInterface {
    void onOrderFinish(View view, int position);
}
