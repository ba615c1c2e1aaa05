package com.lanmevel.xdy.interfaces;

/**
 * Implemented by whoever opens coupon selection, to receive the chosen id.
 */
public interface GoSelectTicketCallBack {
    /**
     * 选中的优惠券是哪个，传回来
     *
     * @param couponId 优惠券id
     */
    void onTicketSelect(String couponId);
}
