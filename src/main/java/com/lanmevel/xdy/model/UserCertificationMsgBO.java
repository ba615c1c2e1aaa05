/*
 * Carries a user's certification data as plain strings: identity details, company details, working
 * years, two status values, and eight image fields, each paired with an Echo field of the same
 * stem. comType and workingTime each also have a Desc field. Setters store values unchanged and
 * nothing is checked or derived, so any field may be null.
 */
package com.lanmevel.xdy.model;

public class UserCertificationMsgBO {
    /**
     * Desc counterpart of workingTime, set separately; nothing here keeps the two consistent.
     */
    private String workingTimeDesc;
    /**
     * Desc counterpart of comType, likewise kept in step only by callers.
     */
    private String comTypeDesc;
    /**
     * 身份证
     */

    private String card;
    private String cardFront;//身份证正面
    private String cardHandheld;//手持身份证
    private String cardNegative;//身份证反面
    /**
     * cardStatus and qualStatus are free strings; this class defines no allowed values.
     */
    private String cardStatus;
    private String comAddress;
    private String comFixed;
    /**
     * 公司名称
     */
    private String comName;
    private String comType;
    /**
     * 城市
     */
    private String city;
    /**
     * 姓名
     */
    private String name;
    private String ownCard;//（自由职业）个体经商工商执照
    private String ownLogo;//（自由职业）互联网/自媒体平台Logo
    private String ownPostcard;//工位/办公环境名片
    private String ownSignature;//（自由职业）签名
    /**
     * Together with the card and own image fields above, one of eight image fields that each have
     * a matching Echo field below, for example photo and photoEcho.
     */
    private String photo;//证件照
    private String qualStatus;
    /**
     * 工作年限
     */
    private String workingTime;


    public String getWorkingTimeDesc() {
        return workingTimeDesc;
    }

    public void setWorkingTimeDesc(String workingTimeDesc) {
        this.workingTimeDesc = workingTimeDesc;
    }

    public String getComTypeDesc() {
        return comTypeDesc;
    }

    public void setComTypeDesc(String comTypeDesc) {
        this.comTypeDesc = comTypeDesc;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(String workingTime) {
        this.workingTime = workingTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComFixed() {
        return comFixed;
    }

    public void setComFixed(String comFixed) {
        this.comFixed = comFixed;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getQualStatus() {
        return qualStatus;
    }

    public void setQualStatus(String qualStatus) {
        this.qualStatus = qualStatus;
    }

    public String getCardNegative() {
        return cardNegative;
    }

    public void setCardNegative(String cardNegative) {
        this.cardNegative = cardNegative;
    }

    public String getCardHandheld() {
        return cardHandheld;
    }

    public void setCardHandheld(String cardHandheld) {
        this.cardHandheld = cardHandheld;
    }

    public String getCardFront() {
        return cardFront;
    }

    public void setCardFront(String cardFront) {
        this.cardFront = cardFront;
    }

    public String getOwnLogo() {
        return ownLogo;
    }

    public void setOwnLogo(String ownLogo) {
        this.ownLogo = ownLogo;
    }

    public String getOwnCard() {
        return ownCard;
    }

    public void setOwnCard(String ownCard) {
        this.ownCard = ownCard;
    }

    /**
     * Holds the user id as a string, read and written only through these accessors.
     */
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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


    /**
     * The eight Echo fields start here, each beside its getter and setter. None is derived from
     * its base field, so setting photo leaves photoEcho unchanged.
     */
    private String photoEcho;
    public String getPhotoEcho() {
        return photoEcho;
    }

    public void setPhotoEcho(String photoEcho) {
        this.photoEcho = photoEcho;
    }
    /**
     * Pairs with cardFront and is set independently of it.
     */
    private String cardFrontEcho;
    public String getCardFrontEcho() {
        return cardFrontEcho;
    }

    public void setCardFrontEcho(String cardFrontEcho) {
        this.cardFrontEcho = cardFrontEcho;
    }

    /**
     * Pairs with cardNegative.
     */
    private String cardNegativeEcho;

    public String getCardNegativeEcho() {
        return cardNegativeEcho;
    }

    public void setCardNegativeEcho(String cardNegativeEcho) {
        this.cardNegativeEcho = cardNegativeEcho;
    }

    /**
     * Pairs with cardHandheld.
     */
    private String cardHandheldEcho;

    public String getCardHandheldEcho() {
        return cardHandheldEcho;
    }

    public void setCardHandheldEcho(String cardHandheldEcho) {
        this.cardHandheldEcho = cardHandheldEcho;
    }
    /**
     * Pairs with ownCard.
     */
    private String ownCardEcho;

    public String getOwnCardEcho() {
        return ownCardEcho;
    }

    public void setOwnCardEcho(String ownCardEcho) {
        this.ownCardEcho = ownCardEcho;
    }

    /**
     * Pairs with ownPostcard.
     */
    private String ownPostcardEcho;

    public String getOwnPostcardEcho() {
        return ownPostcardEcho;
    }

    public void setOwnPostcardEcho(String ownPostcardEcho) {
        this.ownPostcardEcho = ownPostcardEcho;
    }
    /**
     * Pairs with ownSignature.
     */
    private String ownSignatureEcho;

    public String getOwnSignatureEcho() {
        return ownSignatureEcho;
    }

    public void setOwnSignatureEcho(String ownSignatureEcho) {
        this.ownSignatureEcho = ownSignatureEcho;
    }
    /**
     * Pairs with ownLogo, the last of the eight Echo fields.
     */
    private String ownLogoEcho;

    public String getOwnLogoEcho() {
        return ownLogoEcho;
    }

    public void setOwnLogoEcho(String ownLogoEcho) {
        this.ownLogoEcho = ownLogoEcho;
    }
}
