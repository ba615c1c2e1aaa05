/*
 * Holds one transaction row as nine strings with plain accessors: a type and its title, a loan
 * name, an amount with its unit, a term with its unit, a deal time and a money explanation.
 * Nothing is parsed or validated, so every field comes back exactly as it was set, or as null.
 */
package com.lanmevel.xdy.model.response;

/**
 * 一条交易流水。
 */
public class ResultMyFlow {
    /**
     * type and typeTitle are independent, so changing one does not update the other.
     */
    private String type;
    private String typeTitle;
    private String loanName;
    /**
     * Amount and term are each split into a value string and a unit string, and nothing ties a
     * value to its unit.
     */
    private String amount;
    private String loanAmountUnit;
    private String loanTerm;
    private String loanTermUnit;
    private String gmtDeal;
    private String moneyExplain;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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

    public String getGmtDeal() {
        return gmtDeal;
    }

    public void setGmtDeal(String gmtDeal) {
        this.gmtDeal = gmtDeal;
    }

    public String getMoneyExplain() {
        return moneyExplain;
    }

    public void setMoneyExplain(String moneyExplain) {
        this.moneyExplain = moneyExplain;
    }
}
