/*
 * Qualification record in which every getter returns RSAUtils.decryptRsa applied to the stored
 * value. The setters keep the value exactly as passed, so an object filled through them must hold
 * the encrypted form for reads to work.
 */
package com.lanmevel.xdy.model;

import com.lanmevel.xdy.utils.RSAUtils;

public class QualificationsInfo {
    private String cardHandheld;
    private String ownCard;
    private String ownLogo;
    private String ownPostcard;
    private String ownSignature;

    public String getCardHandheld() {
        return RSAUtils.decryptRsa(cardHandheld);
    }

    /**
     * Set the encrypted text here, because the matching getter always decrypts what is stored.
     */
    public void setCardHandheld(String cardHandheld) {
        this.cardHandheld = cardHandheld;
    }

    public String getOwnCard() {
        return RSAUtils.decryptRsa(ownCard);
    }

    public void setOwnCard(String ownCard) {
        this.ownCard = ownCard;
    }

    public String getOwnLogo() {
        return RSAUtils.decryptRsa(ownLogo);
    }

    public void setOwnLogo(String ownLogo) {
        this.ownLogo = ownLogo;
    }

    public String getOwnPostcard() {
        return RSAUtils.decryptRsa(ownPostcard);
    }

    public void setOwnPostcard(String ownPostcard) {
        this.ownPostcard = ownPostcard;
    }

    public String getOwnSignature() {
        return RSAUtils.decryptRsa(ownSignature);
    }

    public void setOwnSignature(String ownSignature) {
        this.ownSignature = ownSignature;
    }
}
