package com.jaldania.user.net;

/**
 * Fields every request carries: those of the older stack's request (reqId, uid, keyType, see
 * net.param.CommRequest) plus versionCode.
 */
public class CommRequest extends com.jaldania.net.param.CommRequest {
    private static final long serialVersionUID = 1L;

    private Integer versionCode;

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
