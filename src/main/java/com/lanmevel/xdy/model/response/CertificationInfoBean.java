/*
 * Response wrapper pairing the inherited result with a single UserCertificationMsgBO; the getter
 * and setter read and replace that one reference directly.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.UserCertificationMsgBO;

public class CertificationInfoBean extends ResultBean {

    private UserCertificationMsgBO userCertificationMsgBO;

    public UserCertificationMsgBO getUserCertificationMsgBO() {
        return userCertificationMsgBO;
    }

    public void setUserCertificationMsgBO(UserCertificationMsgBO userCertificationMsgBO) {
        this.userCertificationMsgBO = userCertificationMsgBO;
    }


}
