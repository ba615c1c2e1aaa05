/*
 * Callback for an add-remark tap, given the tapped view and its row position.
 */
package com.lanmevel.xdy.interfaces;

import android.view.View;

/**
 * 订单列表-添加备注
 */
public interface OrderAddRemarkClickListener {
    void onAddRemarkClick(View view, int position);
}
