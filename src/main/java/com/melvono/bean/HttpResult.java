/*
 * Holds a server reply that arrives in one of two shapes: flag/error/error_code or code/msg. Gson
 * maps error_code onto errorCode. isOK and the two getters merge both shapes, so callers need not
 * know which one arrived.
 */
package com.melvono.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HttpResult implements Serializable {

    /**
     * {"flag":"failure","error":"11111","error_code":"1002"}
     **/
    protected String flag;

    private String error;

    @SerializedName("error_code")
    private String errorCode;

    private String code;

    private String msg;

    public HttpResult() {

    }

    public HttpResult(String flag) {
        this.flag = flag;
    }

    public HttpResult(String flag, String error, String errorCode) {
        this.flag = flag;
        this.error = error;
        this.errorCode = errorCode;
    }

    public HttpResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Success is code "200" or "0", or flag "success" in any letter case. A reply with none of
     * these, including an all-null one, counts as failure.
     */
    public boolean isOK() {
        return "200".equals(code) || "0".equals(code) || "success".equalsIgnoreCase(flag);
    }

    /**
     * msg wins over error when both are set, so a code/msg reply hides any error field.
     * getErrorCode prefers code over errorCode in the same way.
     */
    public String getError() {
        return msg == null ? error : msg;
    }

    public String getErrorCode() {
        return code == null ? errorCode : code;
    }

    @Override
    public String toString() {
        return "HttpResult{" +
                "flag='" + flag + '\'' +
                ", error='" + error + '\'' +
                ", errorCode='" + errorCode + '\'' +
                '}';
    }
}
