/*
 * Login request payload: six string fields added to CommRequest, each set and read through a plain
 * accessor pair with no checks, trimming or defaults, so any field left unset reads back as null.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class LoginRequest extends CommRequest {
    private String uidcode;
    private String password;
    private String type;
    private String product;
    private String appVersion;
    /**
     * Whoever builds the request must set this; nothing in this class fills it in from the
     * connection.
     */
    private String ip;

    public String getAppVersion() {
        return appVersion;
    }

    public String getPassword() {
        return password;
    }

    public String getProduct() {
        return product;
    }

    public String getType() {
        return type;
    }

    public String getUidcode() {
        return uidcode;
    }

    public String getIp() {
        return ip;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUidcode(String uidcode) {
        this.uidcode = uidcode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
