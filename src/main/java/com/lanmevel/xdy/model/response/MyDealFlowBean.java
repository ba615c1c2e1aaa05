/*
 * Nests three levels: the outer bean holds a DealFlowData, which holds a FlowPage of ResultMyFlow
 * entries plus a CapitalMsgBO of four money strings. Reaching a row or a total means walking
 * getUserDealFlowDataBO, then getPageBean or getUserCapitalMsgBO, and any level may be null.
 * FlowPage takes its paging fields from PageBean.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.PageBean;

import java.util.ArrayList;

/**
 * 交易流水：一页流水和资金汇总。
 */
public class MyDealFlowBean {
    private DealFlowData userDealFlowDataBO;

    public DealFlowData getUserDealFlowDataBO() {
        return userDealFlowDataBO;
    }

    public void setUserDealFlowDataBO(DealFlowData userDealFlowDataBO) {
        this.userDealFlowDataBO = userDealFlowDataBO;
    }

    /**
     * Groups the page of rows and the totals, which are set separately, so one can be present
     * while the other is null.
     */
    public static class DealFlowData {
        private FlowPage pageBean;
        private CapitalMsgBO userCapitalMsgBO;

        public FlowPage getPageBean() {
            return pageBean;
        }

        public void setPageBean(FlowPage pageBean) {
            this.pageBean = pageBean;
        }

        public CapitalMsgBO getUserCapitalMsgBO() {
            return userCapitalMsgBO;
        }

        public void setUserCapitalMsgBO(CapitalMsgBO userCapitalMsgBO) {
            this.userCapitalMsgBO = userCapitalMsgBO;
        }

        /**
         * Only the row list is declared here; the page fields come from the inherited PageBean.
         */
        public static class FlowPage extends PageBean {
            private ArrayList<ResultMyFlow> resultObj;

            public ArrayList<ResultMyFlow> getResultObj() {
                return resultObj;
            }

            public void setResultObj(ArrayList<ResultMyFlow> resultObj) {
                this.resultObj = resultObj;
            }
        }

        /**
         * 资金汇总：总消费、返还、成功办理金额和当前余额，均为显示用的文字。
         */
        public static class CapitalMsgBO {
            /**
             * All four amounts are strings, so summing or comparing them needs parsing first; the
             * class does no arithmetic.
             */
            private String consumeMoney;
            private String returnMoney;
            private String loanAmount;
            private String money;

            public String getConsumeMoney() {
                return consumeMoney;
            }

            public void setConsumeMoney(String consumeMoney) {
                this.consumeMoney = consumeMoney;
            }

            public String getReturnMoney() {
                return returnMoney;
            }

            public void setReturnMoney(String returnMoney) {
                this.returnMoney = returnMoney;
            }

            public String getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(String loanAmount) {
                this.loanAmount = loanAmount;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
