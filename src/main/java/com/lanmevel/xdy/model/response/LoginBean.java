/*
 * Response wrapper pairing the inherited result with a UserMsgBO, held by reference and null until
 * set.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.UserMsgBO;

public class LoginBean extends ResultBean {

    private UserMsgBO userMsgBO;

    public UserMsgBO getUserMsgBO() {
        return userMsgBO;
    }

    public void setUserMsgBO(UserMsgBO userMsgBO) {
        this.userMsgBO = userMsgBO;
    }

}
