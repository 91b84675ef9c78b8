package com.jaldania.net.param;

import java.io.Serializable;

/**
 * Header of every reply. resultCode is the server's status (0 ok, -11 session timed out,
 * -12 kicked out), replyCode the business status (0 ok, else message says why). serverTime is in ms.
 */
public class CommReply implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer reqId;
    private Integer resultCode;
    private Integer replyCode;
    private String message;
    private Long serverTime;
    private Integer versionCode;

    public CommReply() {
    }

    public CommReply(Integer resultCode, Integer replyCode, String message) {
        this.resultCode = resultCode;
        this.replyCode = replyCode;
        this.message = message;
    }

    public Integer getReqId() {
        return reqId;
    }

    public void setReqId(Integer reqId) {
        this.reqId = reqId;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public Integer getReplyCode() {
        return replyCode;
    }

    public void setReplyCode(Integer replyCode) {
        this.replyCode = replyCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
