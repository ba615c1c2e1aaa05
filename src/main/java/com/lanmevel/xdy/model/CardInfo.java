/*
 * Holds an identity card record. The card, cardFront, cardNegative and name fields are stored as
 * set and passed through RSAUtils.decryptRsa each time they are read. Authority and expiryDate are
 * returned unchanged, and the setters store values as given, so callers must pass the encrypted
 * form for the decrypted fields.
 */
package com.lanmevel.xdy.model;

import com.lanmevel.xdy.utils.RSAUtils;

public class CardInfo {
    private String authority;
    private String card;
    private String cardFront;
    private String cardNegative;
    private String expiryDate;
    private String name;

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    /**
     * Decryption runs on every call and is not cached, so each read repeats the RSA work.
     */
    public String getCard() {
        return RSAUtils.decryptRsa(card);
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCardFront() {
        return RSAUtils.decryptRsa(cardFront);
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardNegative() {
        return RSAUtils.decryptRsa(cardNegative);
    }

    public void setCardNegative(String cardNegative) {
        this.cardNegative = cardNegative;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getName() {
        return RSAUtils.decryptRsa(name);
    }

    public void setName(String name) {
        this.name = name;
    }
}
