/*
 * Holds a review result as two strings with no logic. Compare status as text, since it is not an
 * enum.
 */
package com.lanmevel.xdy.model;

/**
 * 认证审核结果：status 是状态码（如 "IN" 审核中），remark 是说明。
 */
public class UserCertificationResultMsgBO {
    private String status;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
