/*
 * Order detail record built from loose fields: identity and contact data, money and term figures
 * each paired with a separate unit string, status and message texts, flags, and nested lists of
 * Asset and DetailBasicInfo entries. Only getName and getPhoneNumber change their stored value,
 * passing it through RSAUtils.decryptRsa on every read; every other getter returns its field as
 * stored. Asset and DetailBasicInfo are non-static inner classes, so each of their instances is
 * tied to an enclosing OrderDetailNewBean.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.utils.RSAUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailNewBean {
    /**
     * 订单查询实体
     */
    private ArrayList<Asset> assetsList;
    private String applyTime;
    private DetailBasicInfo basicInfo;
    /**
     * Declared as List rather than ArrayList like assetsList, so any List implementation can be
     * set here.
     */
    private List<Asset> authorizeList;
    private String flowTime;
    private String name;
    private String orderId;
    private String phoneNumber;
    private String remark;
    private String status;
    private String viewCountMsg;
    private String warnMsg;
    /**
     * Boolean fields default to false when never set, so isIfBargain and isShowRefund read false
     * unless a setter stored true.
     */
    private boolean ifBargain;
    private String bUserId;
    private String userId;
    private String orderRelationId;
    /**
     * Amount, term and money values are strings with separate unit strings, so each value has to
     * be joined with its unit for display and parsed before any arithmetic.
     */
    private String amount;
    private String amountUnit;
    private String term;
    private String use;
    private String type;
    private String moneyUnit;
    private String discountMoney;
    private String money;
    private String termUnit;
    private boolean showRefund;
    /**
     * Limit is a separate type that this class only stores; getLimit returns null until setLimit
     * runs.
     */
    private Limit limit;

    public Limit getLimit() {
        return limit;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public List<Asset> getAuthorizeList() {
        return authorizeList;
    }

    public void setAuthorizeList(List<Asset> authorizeList) {
        this.authorizeList = authorizeList;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getMoneyUnit() {
        return moneyUnit;
    }

    public void setMoneyUnit(String moneyUnit) {
        this.moneyUnit = moneyUnit;
    }

    /**
     * The getter and setter names keep the lowercase b of the field name, which gives getbUserId
     * rather than getBUserId.
     */
    public String getbUserId() {
        return bUserId;
    }

    public void setbUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderRelationId() {
        return orderRelationId;
    }

    public void setOrderRelationId(String orderRelationId) {
        this.orderRelationId = orderRelationId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getTermUnit() {
        return termUnit;
    }

    public void setTermUnit(String termUnit) {
        this.termUnit = termUnit;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Decrypts on every call; setName must receive the encrypted text, since this object keeps
     * only what setName was given.
     */
    public String getName() {
        return RSAUtils.decryptRsa(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same pattern as getName: the stored phone number is decrypted on each read and not cached.
     */
    public String getPhoneNumber() {
        return RSAUtils.decryptRsa(phoneNumber);
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getViewCountMsg() {
        return viewCountMsg;
    }

    public void setViewCountMsg(String viewCountMsg) {
        this.viewCountMsg = viewCountMsg;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public void setWarnMsg(String warnMsg) {
        this.warnMsg = warnMsg;
    }

    public boolean isShowRefund() {
        return showRefund;
    }

    public void setShowRefund(boolean showRefund) {
        this.showRefund = showRefund;
    }

    /**
     * The accessor is named isIfBargain because the field already starts with if and boolean
     * getters take the is prefix.
     */
    public boolean isIfBargain() {
        return ifBargain;
    }

    public void setIfBargain(boolean ifBargain) {
        this.ifBargain = ifBargain;
    }

    public String getFlowTime() {
        return flowTime;
    }

    public void setFlowTime(String flowTime) {
        this.flowTime = flowTime;
    }

    public ArrayList<Asset> getAssetsList() {
        return assetsList;
    }

    public void setAssetsList(ArrayList<Asset> assetsList) {
        this.assetsList = assetsList;
    }

    public DetailBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(DetailBasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    /**
     * Non-static inner class, so creating an Asset needs an enclosing instance, for example
     * order.new Asset().
     */
    public class Asset {
        private String title;
        private String icon;
        private String content;
        /**
         * fold and isShow are independent flags; setting one never changes the other.
         */
        private boolean fold;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * The field keeps the is prefix while its accessors are named isShow and setShow.
         */
        private boolean isShow;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isFold() {
            return fold;
        }

        public void setFold(boolean fold) {
            this.fold = fold;
        }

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
    }

    /**
     * Also a non-static inner class; it groups the user and work info lists, and each list is null
     * until its setter runs.
     */
    public class DetailBasicInfo {
        public ArrayList<DetailUserInfo> getUserInfoList() {
            return userInfoList;
        }

        public void setUserInfoList(ArrayList<DetailUserInfo> userInfoList) {
            this.userInfoList = userInfoList;
        }

        public ArrayList<DetailWorkInfo> getWorkInfoList() {
            return workInfoList;
        }

        public void setWorkInfoList(ArrayList<DetailWorkInfo> workInfoList) {
            this.workInfoList = workInfoList;
        }

        private ArrayList<DetailUserInfo> userInfoList;
        private ArrayList<DetailWorkInfo> workInfoList;
    }

    /**
     * Returns the stored type string unchanged; no set of allowed values is checked here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
