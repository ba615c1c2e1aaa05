/*
 * Response wrapper pairing the inherited result with a MyCenterDataMsgBO; the field starts null,
 * and the accessors read or replace that one reference.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.MyCenterDataMsgBO;

public class MyCenterBean extends ResultBean {

    private MyCenterDataMsgBO myCenterDataMsgBO;

    public MyCenterDataMsgBO getMyCenterDataMsgBO() {
        return myCenterDataMsgBO;
    }

    public void setMyCenterDataMsgBO(MyCenterDataMsgBO myCenterDataMsgBO) {
        this.myCenterDataMsgBO = myCenterDataMsgBO;
    }

}
