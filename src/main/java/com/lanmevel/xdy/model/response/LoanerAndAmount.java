/*
 * Four display strings in two pairs: an amount message with its increasedAmount value, and a
 * person message with its increasedPerson value. All four are kept as strings, so callers must
 * parse any of them before doing arithmetic.
 */
package com.lanmevel.xdy.model.response;

public class LoanerAndAmount {
    private String amountMsg;
    private String increasedAmount;
    private String increasedPerson;
    private String personMsg;

    public String getAmountMsg() {
        return amountMsg;
    }

    public void setAmountMsg(String amountMsg) {
        this.amountMsg = amountMsg;
    }

    public String getIncreasedAmount() {
        return increasedAmount;
    }

    public void setIncreasedAmount(String increasedAmount) {
        this.increasedAmount = increasedAmount;
    }

    public String getIncreasedPerson() {
        return increasedPerson;
    }

    public void setIncreasedPerson(String increasedPerson) {
        this.increasedPerson = increasedPerson;
    }

    public String getPersonMsg() {
        return personMsg;
    }

    public void setPersonMsg(String personMsg) {
        this.personMsg = personMsg;
    }
}
