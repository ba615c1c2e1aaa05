/*
 * Carries two strings, a pushToVC value and an oid, through plain accessors; neither field is
 * checked or given a default.
 */
package com.lanmevel.xdy.model.response;

public class JSPushToVC {
    private String pushToVC;
    private String oid;

    public String getPushToVC() {
        return pushToVC;
    }

    public void setPushToVC(String pushToVC) {
        this.pushToVC = pushToVC;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
