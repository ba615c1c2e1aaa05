/*
 * Holds the same five qualification fields as QualificationsInfo, but every getter returns the
 * stored string unchanged, with no RSA decryption. Values therefore come out exactly as they were
 * set, in whatever form the caller stored them.
 */
package com.lanmevel.xdy.model.response;

public class QualificationInfoSave {

    private String ownCard;
    private String ownLogo;
    private String ownPostcard;
    private String ownSignature;
    private String cardHandheld;

    public String getOwnCard() {
        return ownCard;
    }

    public void setOwnCard(String ownCard) {
        this.ownCard = ownCard;
    }

    public String getOwnLogo() {
        return ownLogo;
    }

    public void setOwnLogo(String ownLogo) {
        this.ownLogo = ownLogo;
    }

    public String getOwnPostcard() {
        return ownPostcard;
    }

    public void setOwnPostcard(String ownPostcard) {
        this.ownPostcard = ownPostcard;
    }

    public String getOwnSignature() {
        return ownSignature;
    }

    public void setOwnSignature(String ownSignature) {
        this.ownSignature = ownSignature;
    }

    public String getCardHandheld() {
        return cardHandheld;
    }

    public void setCardHandheld(String cardHandheld) {
        this.cardHandheld = cardHandheld;
    }
}
