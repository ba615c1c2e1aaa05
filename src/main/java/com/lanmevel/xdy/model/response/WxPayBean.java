/*
 * Mutable holder for the answer to a WeChat pay order: a check object and the parameters needed to
 * start the payment. Both parts are stored as given and are null until set.
 */
package com.lanmevel.xdy.model.response;

/**
 * 微信支付下单的结果。
 */
public class WxPayBean {
    /**
     * Passed through untouched; this class neither reads nor checks its contents.
     */
    private PayCheckBO payCheckBO;
    private WeChatPayBO weChatPayBO;

    public PayCheckBO getPayCheckBO() {
        return payCheckBO;
    }

    public void setPayCheckBO(PayCheckBO payCheckBO) {
        this.payCheckBO = payCheckBO;
    }

    public WeChatPayBO getWeChatPayBO() {
        return weChatPayBO;
    }

    public void setWeChatPayBO(WeChatPayBO weChatPayBO) {
        this.weChatPayBO = weChatPayBO;
    }

    /**
     * 调起微信支付的参数；extend 是 package 的值。
     */
    public static class WeChatPayBO {
        /**
         * Stored alongside the payment parameters, but nothing here links it to them.
         */
        private String orderId;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Held as a string, so no time conversion happens here, and the value is passed on exactly
         * as received.
         */
        private String timestamp;
        /**
         * Not computed or checked here; changing any other field through its setter does not
         * update it.
         */
        private String sign;
        /**
         * package is a reserved word in Java, so no field can carry that name.
         */
        private String extend;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }
    }
}
