/*
 * Status block of a response. The fields are public and also have accessors, so callers may read
 * them either way.
 */
package com.lanmevel.xdy.model;

/**
 * 接口返回的请求结果 result{code,message,success}
 */
public class ResultRp {
    /**
     * A code equal to SystemParams.maxAmount, which is 401, means the login has expired.
     */
    public int code;
    public String message;
    public boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
