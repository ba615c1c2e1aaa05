/*
 * Groups the three parts of a certification record: basic info, card info and qualifications. The
 * nested CardInfo and QualificationsInfo decrypt their own fields when read, so this holder passes
 * them on without touching their contents.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.BasicMsg;
import com.lanmevel.xdy.model.CardInfo;
import com.lanmevel.xdy.model.QualificationsInfo;

public class CertificationData {
    private BasicMsg basicInfo;
    private CardInfo cardInfo;
    private QualificationsInfo qualificationsInfo;

    public BasicMsg getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicMsg basicInfo) {
        this.basicInfo = basicInfo;
    }

    public QualificationsInfo getQualificationsInfo() {
        return qualificationsInfo;
    }

    public void setQualificationsInfo(QualificationsInfo qualificationsInfo) {
        this.qualificationsInfo = qualificationsInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
