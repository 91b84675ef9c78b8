package com.jaldania.user.data;

import com.jaldania.database.PaymentAccount;

import java.util.List;

/**
 * The profile as it is uploaded; pic is the base64 avatar.
 */
public class UserAccount {
    private static UserAccount instance;

    private List<PaymentAccount> account;
    private Integer affection;
    private String birthday;
    private Integer education;
    private String email;
    private Integer gender;
    private String nickName;
    private String pic;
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
    private String password;
    private String phone;
    private String type;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The one account the profile screens fill before an upload.
     */
    public static synchronized UserAccount getInstance() {
        if (instance == null) {
            instance = new UserAccount();
        }
        return instance;
    }
}
