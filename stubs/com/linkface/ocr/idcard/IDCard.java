/*
 * Stand-in for the LinkFace OCR SDK's recognised ID card (com.linkface.ocr.idcard.IDCard), which
 * cannot be had here. A test makes it with the side and the text it wants recognised (the fields
 * a side lacks may be null) and hands it to IDCardActivity.setNextScan.
 */
package com.linkface.ocr.idcard;

import com.linkface.ocr.card.Card;

public class IDCard extends Card {

    /** Front side: ID number and name. */
    public final String number;
    public final String name;
    /** Back side: issuing authority and validity period. */
    public final String authority;
    public final String validity;

    public IDCard(Side side, String number, String name, String authority, String validity) {
        super(side);
        this.number = number;
        this.name = name;
        this.authority = authority;
        this.validity = validity;
    }
}
