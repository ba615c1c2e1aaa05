/*
 * Wraps one LoanOrderMyMsgBOBean, which holds the order's fields and a list of DetailDataBean
 * groups. Each group has a title, an icon and a list of AssetsDataBean rows, and each row has a
 * title, content and a visible flag. Reading a row walks getLoanOrderMyMsgBO, then getDetailData,
 * then getAssetsData, and any of these can return null. All accessors just store and return
 * fields, so no step checks or converts data.
 */
package com.lanmevel.xdy.model.response;

import java.util.List;

/**
 * 订单详情。
 */
public class OrderDetailBean {
    /**
     * Null until set, in which case no order fields can be read.
     */
    private LoanOrderMyMsgBOBean loanOrderMyMsgBO;

    public LoanOrderMyMsgBOBean getLoanOrderMyMsgBO() {
        return loanOrderMyMsgBO;
    }

    public void setLoanOrderMyMsgBO(LoanOrderMyMsgBOBean loanOrderMyMsgBO) {
        this.loanOrderMyMsgBO = loanOrderMyMsgBO;
    }

    /**
     * type is "home" or "orderList"; amounts and terms are text with separate unit fields.
     */
    public static class LoanOrderMyMsgBOBean {
        /**
         * The order id and the user id are separate strings, and each must be set on its own.
         */
        private String id;
        private String loanUserId;
        /**
         * A plain string. Nothing here restricts it to particular values, so unexpected text
         * reaches the caller unchanged.
         */
        private String type;
        private String name;
        private String phoneNumber;
        /**
         * Value and unit fields are independent strings, for example a loanAmount of "5" next to a
         * separate unit string; nothing joins or validates them here.
         */
        private String loanAmount;
        private String loanAmountUnit;
        private String loanTerm;
        private String loanTermUnit;
        /**
         * Both timestamps are text in whatever form they were set, and no parsing is done.
         */
        private String gmtGrab;
        private String gmtModify;
        private String remark;
        /**
         * refundMsg is text while refundCount is an int that reads 0 when never set, so a 0 cannot
         * tell an unset count apart from no refunds.
         */
        private String refundMsg;
        private int refundCount;
        /**
         * Declared as List rather than ArrayList, so any List implementation can be set, and the
         * getter returns that same instance.
         */
        private List<DetailDataBean> detailData;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoanUserId() {
            return loanUserId;
        }

        public void setLoanUserId(String loanUserId) {
            this.loanUserId = loanUserId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(String loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getLoanAmountUnit() {
            return loanAmountUnit;
        }

        public void setLoanAmountUnit(String loanAmountUnit) {
            this.loanAmountUnit = loanAmountUnit;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public void setLoanTerm(String loanTerm) {
            this.loanTerm = loanTerm;
        }

        public String getLoanTermUnit() {
            return loanTermUnit;
        }

        public void setLoanTermUnit(String loanTermUnit) {
            this.loanTermUnit = loanTermUnit;
        }

        public String getGmtGrab() {
            return gmtGrab;
        }

        public void setGmtGrab(String gmtGrab) {
            this.gmtGrab = gmtGrab;
        }

        public String getGmtModify() {
            return gmtModify;
        }

        public void setGmtModify(String gmtModify) {
            this.gmtModify = gmtModify;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRefundMsg() {
            return refundMsg;
        }

        public void setRefundMsg(String refundMsg) {
            this.refundMsg = refundMsg;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }

        public List<DetailDataBean> getDetailData() {
            return detailData;
        }

        public void setDetailData(List<DetailDataBean> detailData) {
            this.detailData = detailData;
        }

        /**
         * 详情的一组：标题、图标和其中各项。
         */
        public static class DetailDataBean {
            /**
             * The group's title and icon are stored apart from its rows, and setting the rows does
             * not touch them.
             */
            private String title;
            private String icon;
            /**
             * The same instance that was set, and null until set.
             */
            private List<AssetsDataBean> assetsData;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public List<AssetsDataBean> getAssetsData() {
                return assetsData;
            }

            public void setAssetsData(List<AssetsDataBean> assetsData) {
                this.assetsData = assetsData;
            }

            /**
             * visible 为 false 时不显示 content。
             */
            public static class AssetsDataBean {
                /**
                 * Title and content are separate strings, so a row can carry a title with empty or
                 * null content.
                 */
                private String title;
                private String content;
                /**
                 * A primitive, so an unset value reads as false; content is stored whatever this
                 * flag holds.
                 */
                private boolean visible;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public boolean isVisible() {
                    return visible;
                }

                public void setVisible(boolean visible) {
                    this.visible = visible;
                }
            }
        }
    }
}
