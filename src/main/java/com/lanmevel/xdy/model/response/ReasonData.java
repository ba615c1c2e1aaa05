/*
 * Refund reason data: a list of ReasonListData entries plus a refund count and a refund message.
 * Each entry pairs a reason text with a hasOther flag.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

public class ReasonData {
    private ArrayList<ReasonListData> reasonList;
    /**
     * As an int, the count defaults to 0 when never set, so an absent count reads as zero.
     */
    private int refundCount;

    public ArrayList<ReasonListData> getReasonList() {
        return reasonList;
    }

    public void setReasonList(ArrayList<ReasonListData> reasonList) {
        this.reasonList = reasonList;
    }

    public int getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public String getRefundMsg() {
        return refundMsg;
    }

    public void setRefundMsg(String refundMsg) {
        this.refundMsg = refundMsg;
    }

    private String refundMsg;

    /**
     * Static nested class, so entries can be created without a ReasonData instance, unlike the
     * inner classes of OrderDetailNewBean.
     */
    public static class ReasonListData {
        private String reason;

        public boolean isHasOther() {
            return hasOther;
        }

        public void setHasOther(boolean hasOther) {
            this.hasOther = hasOther;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        private boolean hasOther;
    }
}
