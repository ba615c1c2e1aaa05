/*
 * Wraps one CouponPage, which extends PageBean with a list of TicketItem entries. Reading a coupon
 * goes through getPageBean and then getResultObj, and either step can return null.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

/**
 * 历史优惠券的一页。
 */
public class MyCouponBean {
    private CouponPage pageBean;

    public CouponPage getPageBean() {
        return pageBean;
    }

    public void setPageBean(CouponPage pageBean) {
        this.pageBean = pageBean;
    }

    public static class CouponPage extends PageBean {
        private ArrayList<TicketItem> resultObj;

        public ArrayList<TicketItem> getResultObj() {
            return resultObj;
        }

        public void setResultObj(ArrayList<TicketItem> resultObj) {
            this.resultObj = resultObj;
        }
    }
}
