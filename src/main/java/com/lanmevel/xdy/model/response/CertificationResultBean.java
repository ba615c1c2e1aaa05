/*
 * Response wrapper pairing the inherited result with one UserCertificationResultMsgBO, stored by
 * reference through its setter and returned unchanged by its getter; it stays null until set.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.UserCertificationResultMsgBO;

public class CertificationResultBean extends ResultBean {

    private UserCertificationResultMsgBO userCertificationResultMsgBO;

    public UserCertificationResultMsgBO getUserCertificationResultMsgBO() {
        return userCertificationResultMsgBO;
    }

    public void setUserCertificationResultMsgBO(UserCertificationResultMsgBO userCertificationResultMsgBO) {
        this.userCertificationResultMsgBO = userCertificationResultMsgBO;
    }

}
