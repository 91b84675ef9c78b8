package com.jaldania.user.action.param;

import com.jaldania.database.PaymentAccount;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * The stored profile. birthday is "yyyy-MM-dd"; affection, bodyType, education and vocation
 * are 1-based indexes; addrMobile is -1 when no receiver phone is stored.
 */
public class UserInfoDownloadReply extends CommReply {
    private List<PaymentAccount> account;
    private String picUrl;
    private String nickName;
    private String email;
    private String birthday;
    private Integer gender;
    private Integer affection;
    private Integer bodyType;
    private Integer education;
    private Integer vocation;
    private Integer constell;
    private String address;
    private String zipcode;
    private String province;
    private String city;
    private String district;
    private Long addrMobile;
    private String addrName;

    public List<PaymentAccount> getAccount() {
        return account;
    }

    public void setAccount(List<PaymentAccount> account) {
        this.account = account;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getAffection() {
        return affection;
    }

    public void setAffection(Integer affection) {
        this.affection = affection;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getVocation() {
        return vocation;
    }

    public void setVocation(Integer vocation) {
        this.vocation = vocation;
    }

    public Integer getConstell() {
        return constell;
    }

    public void setConstell(Integer constell) {
        this.constell = constell;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Long getAddrMobile() {
        return addrMobile;
    }

    public void setAddrMobile(Long addrMobile) {
        this.addrMobile = addrMobile;
    }

    public String getAddrName() {
        return addrName;
    }

    public void setAddrName(String addrName) {
        this.addrName = addrName;
    }
}
