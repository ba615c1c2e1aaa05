/*
 * Callback that reports a chosen coupon record id, its integer type and its money string.
 */
package com.lanmevel.xdy.interfaces;

public interface RechargeCouponCallBack {
    void selectCoupon(String couponRecordId, int couponType, String couponMoney);
}
