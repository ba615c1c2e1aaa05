/*
 * Describes one recharge option entry: availability and checked flags, threshold and minus amounts
 * with a unit, status and type icons, validity texts and a relation id. Every field is a plain
 * value with a matching getter and setter and no logic. Any rule linking the fields is therefore
 * left to the code that fills or reads this object.
 */
package com.lanmevel.xdy.model.response;

public class RechargeAvailableRP {

    /**
     * available and checked are separate flags; nothing here stops an item from being checked
     * while it is not available, so callers must keep the two consistent.
     */
    private boolean available;
    private boolean checked;
    /**
     * fullMoney and minusNum are strings, so comparing them with an amount needs parsing first;
     * minusUnit is kept apart from minusNum.
     */
    private String fullMoney;
    private String fullMsg;
    private boolean haveCover;
    private String minusNum;
    private String minusUnit;
    private String noUseMsg;
    /**
     * relationId is a string identifier stored as given, with no format check.
     */
    private String relationId;
    private String statusIcon;
    private String statusMsg;
    private String type;
    private String typeIcon;
    private String validityMsg;
    private String validityTime;
    /**
     * indexMsg is declared last, but its accessors come first; the order has no effect on
     * behavior.
     */
    private String indexMsg;

    public String getIndexMsg() {
        return indexMsg;
    }

    public void setIndexMsg(String indexMsg) {
        this.indexMsg = indexMsg;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(String fullMoney) {
        this.fullMoney = fullMoney;
    }

    public String getFullMsg() {
        return fullMsg;
    }

    public void setFullMsg(String fullMsg) {
        this.fullMsg = fullMsg;
    }

    public boolean isHaveCover() {
        return haveCover;
    }

    public void setHaveCover(boolean haveCover) {
        this.haveCover = haveCover;
    }

    public String getMinusNum() {
        return minusNum;
    }

    public void setMinusNum(String minusNum) {
        this.minusNum = minusNum;
    }

    public String getMinusUnit() {
        return minusUnit;
    }

    public void setMinusUnit(String minusUnit) {
        this.minusUnit = minusUnit;
    }

    public String getNoUseMsg() {
        return noUseMsg;
    }

    public void setNoUseMsg(String noUseMsg) {
        this.noUseMsg = noUseMsg;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getValidityMsg() {
        return validityMsg;
    }

    public void setValidityMsg(String validityMsg) {
        this.validityMsg = validityMsg;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }
}
