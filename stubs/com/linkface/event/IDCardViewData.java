/*
 * Stand-in for the LinkFace OCR SDK's ID card texts (com.linkface.event.IDCardViewData), which
 * cannot be had here. LFCardResultPresenter fills it from an IDCard.
 */
package com.linkface.event;

public class IDCardViewData {

    private final String strID;
    private final String strName;
    private final String strAuthority;
    private final String strValidity;

    public IDCardViewData(String strID, String strName, String strAuthority, String strValidity) {
        this.strID = strID;
        this.strName = strName;
        this.strAuthority = strAuthority;
        this.strValidity = strValidity;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrAuthority() {
        return strAuthority;
    }

    public String getStrValidity() {
        return strValidity;
    }
}
