/*
 * Holds one order row: identifiers, the customer's name and phone, loan use, and an amount and a
 * term each split into a value and a unit string. It also holds timestamps, a remark, a call
 * status, two display texts, two flags and a list of AssetsData. Every accessor just stores or
 * returns its field, so nothing keeps the value and unit pairs consistent. Unset boolean flags
 * read as false and every other unset field reads as null.
 */
package com.lanmevel.xdy.model.response;

import java.util.ArrayList;

/**
 * 我的订单列表的一条。id 是订单id，officerOrderRelationId 是工单id。
 */
public class MyOrderResult {
    /**
     * Two separate ids, each set and read on its own. Swapping them would go unnoticed here, so
     * keep them apart.
     */
    private String id;
    private String officerOrderRelationId;
    private String name;
    private String phoneNumber;
    private String loanUse;
    /**
     * Amount and unit are two strings; joining them for display, or parsing the amount, is left to
     * the reader.
     */
    private String loanAmount;
    private String loanAmountUnit;
    private String loanTerm;
    private String loanTermUnit;
    /**
     * Both times are text, and this class fixes no format for them.
     */
    private String gmtGrab;
    private String gmtModify;
    private String remark;
    /**
     * "NO" means the customer has not been called yet.
     */
    private String callStatus;
    /**
     * Text fields only; no count or time is computed here.
     */
    private String urgeText;
    private String residueText;
    /**
     * Primitive flags, so an absent value reads as false rather than null.
     */
    private boolean control;
    private boolean overtime;
    /**
     * Returned as the same list instance that was set, and null until set.
     */
    private ArrayList<AssetsData> assetsData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfficerOrderRelationId() {
        return officerOrderRelationId;
    }

    public void setOfficerOrderRelationId(String officerOrderRelationId) {
        this.officerOrderRelationId = officerOrderRelationId;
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

    public String getLoanUse() {
        return loanUse;
    }

    public void setLoanUse(String loanUse) {
        this.loanUse = loanUse;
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

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getUrgeText() {
        return urgeText;
    }

    public void setUrgeText(String urgeText) {
        this.urgeText = urgeText;
    }

    public String getResidueText() {
        return residueText;
    }

    public void setResidueText(String residueText) {
        this.residueText = residueText;
    }

    public boolean isControl() {
        return control;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public boolean isOvertime() {
        return overtime;
    }

    public void setOvertime(boolean overtime) {
        this.overtime = overtime;
    }

    public ArrayList<AssetsData> getAssetsData() {
        return assetsData;
    }

    public void setAssetsData(ArrayList<AssetsData> assetsData) {
        this.assetsData = assetsData;
    }
}
