package com.jaldania.net.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Fields every request carries. RequestSend reads keyType to choose the form field: "param"
 * (the default) sends this object as JSON, "log" and "test" send the request's text instead.
 * keyType itself is not part of the JSON.
 */
public class CommRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer reqId;
    private String uid;
    private String keyType = "param";

    public Integer getReqId() {
        return reqId;
    }

    public void setReqId(Integer reqId) {
        this.reqId = reqId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @JSONField(serialize = false)
    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }
}
