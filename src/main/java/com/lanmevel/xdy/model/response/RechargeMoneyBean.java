/*
 * Response wrapper pairing the inherited result with a UserCapitalIndexMsgBO, held by reference
 * and returned as is; it stays null until the setter runs.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.UserCapitalIndexMsgBO;

public class RechargeMoneyBean extends ResultBean {

    private UserCapitalIndexMsgBO userCapitalIndexMsgBO;

    public UserCapitalIndexMsgBO getUserCapitalIndexMsgBO() {
        return userCapitalIndexMsgBO;
    }

    public void setUserCapitalIndexMsgBO(UserCapitalIndexMsgBO userCapitalIndexMsgBO) {
        this.userCapitalIndexMsgBO = userCapitalIndexMsgBO;
    }

}
