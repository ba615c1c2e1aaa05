/*
 * Mutable holder for one coupon as the server sends it, plus list state that can be changed on the
 * same object. Amounts, dates and messages are all kept as strings, so nothing here parses,
 * formats or computes them. A new instance has null strings and false flags until its setters are
 * called.
 */
package com.lanmevel.xdy.model.response;

/**
 * 一张优惠券。get is whether it has been received, checked whether it is selected
 * in the list; colours are hex without the leading #.
 */
public class TicketItem {
    private String relationId;
    /**
     * Stored as given and never compared or mapped to anything here.
     */
    private String type;
    private String fullMsg;
    /**
     * The discount is split over three string fields; none of them is derived from another or kept
     * consistent with the others here.
     */
    private String minusNum;
    private String minusUnit;
    private String minusMoney;
    /**
     * Held as text like the other amounts, so any sum or comparison needs parsing first.
     */
    private String saleMoney;
    private String couponContent;
    private String typeIcon;
    private String statusIcon;
    private String statusMsg;
    /**
     * Both validity fields are free strings; no date parsing or expiry check happens in this
     * class.
     */
    private String validityTime;
    private String validityMsg;
    private String noUseMsg;
    /**
     * Because the colours carry no leading #, Color.parseColor needs one added before it can read
     * them.
     */
    private String borderColor;
    private String backgroundColor;
    /**
     * The getter is isGet, following the boolean naming used by all three flags here.
     */
    private boolean get;
    /**
     * List selection state lives on the data object itself, so any list or adapter holding the
     * same instance sees a change made through setChecked.
     */
    private boolean checked;
    /**
     * Defaults to false and is only changed through its setter.
     */
    private boolean haveCover;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullMsg() {
        return fullMsg;
    }

    public void setFullMsg(String fullMsg) {
        this.fullMsg = fullMsg;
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

    public String getMinusMoney() {
        return minusMoney;
    }

    public void setMinusMoney(String minusMoney) {
        this.minusMoney = minusMoney;
    }

    public String getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(String saleMoney) {
        this.saleMoney = saleMoney;
    }

    public String getCouponContent() {
        return couponContent;
    }

    public void setCouponContent(String couponContent) {
        this.couponContent = couponContent;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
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

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getValidityMsg() {
        return validityMsg;
    }

    public void setValidityMsg(String validityMsg) {
        this.validityMsg = validityMsg;
    }

    public String getNoUseMsg() {
        return noUseMsg;
    }

    public void setNoUseMsg(String noUseMsg) {
        this.noUseMsg = noUseMsg;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isGet() {
        return get;
    }

    public void setGet(boolean get) {
        this.get = get;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHaveCover() {
        return haveCover;
    }

    public void setHaveCover(boolean haveCover) {
        this.haveCover = haveCover;
    }
}
