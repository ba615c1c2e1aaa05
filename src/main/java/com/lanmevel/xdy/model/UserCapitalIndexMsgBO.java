/*
 * Bean for the recharge page: the balance plus a list of ConfigListBean options, all held as
 * strings with no logic. configList is whatever list was set and is null until then, so check it
 * before iterating.
 */
package com.lanmevel.xdy.model;

import java.util.List;

/**
 * 充值页数据：当前余额和可选的充值档位。
 */
public class UserCapitalIndexMsgBO {
    /**
     * Like the other money fields, the balance is text, so it shows unchanged but needs a parse
     * for any arithmetic.
     */
    private String money;
    private List<ConfigListBean> configList;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<ConfigListBean> getConfigList() {
        return configList;
    }

    public void setConfigList(List<ConfigListBean> configList) {
        this.configList = configList;
    }

    /**
     * 充值档位：money 是支付金额，option 是到账币数，give 是赠送币数，treeId 是档位id。
     */
    public static class ConfigListBean {
        /**
         * money, option and give are separate strings, and none is computed from another here.
         */
        private String treeId;
        private String money;
        private String option;
        private String give;

        public String getTreeId() {
            return treeId;
        }

        public void setTreeId(String treeId) {
            this.treeId = treeId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public String getGive() {
            return give;
        }

        public void setGive(String give) {
            this.give = give;
        }
    }
}
