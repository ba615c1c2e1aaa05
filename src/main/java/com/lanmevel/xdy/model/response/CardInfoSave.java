/*
 * Bean for an identity card's details as kept locally: six strings with plain getters and setters
 * and no validation or formatting.
 */
package com.lanmevel.xdy.model.response;

/**
 * 保存在本地的身份证信息，提交认证资料时原样发送。
 * Unlike CardInfo, every getter returns the stored value unchanged.
 */
public class CardInfoSave {
    private String name;
    private String card;
    private String authority;
    /**
     * expiryDate is free text. Nothing here parses or checks it, so whatever format is stored
     * comes back unchanged.
     */
    private String expiryDate;
    /**
     * cardFront and cardNegative hold one string for each side of the card. They are independent,
     * so either may be set while the other is still null.
     */
    private String cardFront;
    private String cardNegative;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getCardNegative() {
        return cardNegative;
    }

    public void setCardNegative(String cardNegative) {
        this.cardNegative = cardNegative;
    }
}
