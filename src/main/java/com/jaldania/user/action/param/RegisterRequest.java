package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Shared by registration, SMS-code, code-check, password-reset and nickname-check calls; each
 * sets only the fields it needs. type is "member" or "experience", gender "1" or "0".
 */
public class RegisterRequest extends CommRequest {
    private String mobile;
    private String password;
    private String vcode;
    private String type;
    private String nickName;
    private String gender;
    private String channelPerson;
    private String channelMarket;
    private String uidcode;
    private String appVersion;
    private String product;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChannelPerson() {
        return channelPerson;
    }

    public void setChannelPerson(String channelPerson) {
        this.channelPerson = channelPerson;
    }

    public String getChannelMarket() {
        return channelMarket;
    }

    public void setChannelMarket(String channelMarket) {
        this.channelMarket = channelMarket;
    }

    public String getUidcode() {
        return uidcode;
    }

    public void setUidcode(String uidcode) {
        this.uidcode = uidcode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
