/*
 * Mutable holder for the coupon section of a payment: the usable and unusable coupons, a message
 * and the discount amount. Values are stored as given, and nothing here checks them against each
 * other.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 支付时的优惠券：可用和不可用的列表、提示文字和优惠金额。
 */
public class UseCouponPay {
    private String useCouponMsg;
    /**
     * A string, so it must be parsed before any arithmetic.
     */
    private String discountMinus;
    /**
     * The getters return the stored list itself, not a copy, so changes made through them change
     * this object; either list is null until set.
     */
    private ArrayList<TicketItem> useList;
    private ArrayList<TicketItem> invalidList;

    public String getUseCouponMsg() {
        return useCouponMsg;
    }

    public void setUseCouponMsg(String useCouponMsg) {
        this.useCouponMsg = useCouponMsg;
    }

    public String getDiscountMinus() {
        return discountMinus;
    }

    public void setDiscountMinus(String discountMinus) {
        this.discountMinus = discountMinus;
    }

    public ArrayList<TicketItem> getUseList() {
        return useList;
    }

    public void setUseList(ArrayList<TicketItem> useList) {
        this.useList = useList;
    }

    public ArrayList<TicketItem> getInvalidList() {
        return invalidList;
    }

    public void setInvalidList(ArrayList<TicketItem> invalidList) {
        this.invalidList = invalidList;
    }
}
