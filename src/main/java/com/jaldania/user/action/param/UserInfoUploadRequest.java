package com.jaldania.user.action.param;

import com.jaldania.database.PaymentAccount;
import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * Profile upload. picData is the base64 avatar and picType its format; the enum-like
 * Integers are 1-based indexes as the profile screen keeps them.
 */
public class UserInfoUploadRequest extends CommRequest {
    private List<PaymentAccount> account;
    private Integer affection;
    private String birthday;
    private Integer education;
    private String email;
    private Integer gender;
    private String nickName;
    private String picData;
    private String picType;
    private Integer constell;
    private Integer bodyType;
    private String address;
    private String zipcode;
    private String province;
    private String city;
    private String district;
    private Long addrMobile;
    private String addrName;
    private Integer vocation;

    public List<PaymentAccount> getAccount() {
        return account;
    }

    public void setAccount(List<PaymentAccount> account) {
        this.account = account;
    }

    public Integer getAffection() {
        return affection;
    }

    public void setAffection(Integer affection) {
        this.affection = affection;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicData() {
        return picData;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public Integer getConstell() {
        return constell;
    }

    public void setConstell(Integer constell) {
        this.constell = constell;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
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

    public Integer getVocation() {
        return vocation;
    }

    public void setVocation(Integer vocation) {
        this.vocation = vocation;
    }
}
