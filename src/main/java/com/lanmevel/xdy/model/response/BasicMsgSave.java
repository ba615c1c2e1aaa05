package com.lanmevel.xdy.model.response;

/**
 * 保存在本地的公司信息，提交认证资料时原样发送。
 */
public class BasicMsgSave {
    private String city;
    private String cityCode;
    private String comName;
    private String comType;
    private String comTypeDesc;
    private String comAddress;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getComType() {
        return comType;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getComTypeDesc() {
        return comTypeDesc;
    }

    public void setComTypeDesc(String comTypeDesc) {
        this.comTypeDesc = comTypeDesc;
    }

    public String getComAddress() {
        return comAddress;
    }

    public void setComAddress(String comAddress) {
        this.comAddress = comAddress;
    }
}
