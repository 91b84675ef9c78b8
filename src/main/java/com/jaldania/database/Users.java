package com.jaldania.database;

/**
 * One stored account of this device, keyed by its uid (id and uid hold the same number). The
 * settings columns keep the account's own lock-screen, push and network choices so that switching
 * accounts can restore them (util/UserDataHelper).
 */
public class Users {

    private Long id;
    private Long uid;
    private String phone;
    private String passwd;
    private String nickname;
    private Boolean isGuest;
    private Boolean online;
    private String gusturePattern;
    private String numberPattern;
    private Boolean lockScreenEnable;
    private Boolean onlyWifiEnable;
    private Boolean pushEnable;
    private Boolean statusBarEnable;

    public Users() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(Boolean isGuest) {
        this.isGuest = isGuest;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public String getGusturePattern() {
        return gusturePattern;
    }

    public void setGusturePattern(String gusturePattern) {
        this.gusturePattern = gusturePattern;
    }

    public String getNumberPattern() {
        return numberPattern;
    }

    public void setNumberPattern(String numberPattern) {
        this.numberPattern = numberPattern;
    }

    public Boolean getLockScreenEnable() {
        return lockScreenEnable;
    }

    public void setLockScreenEnable(Boolean lockScreenEnable) {
        this.lockScreenEnable = lockScreenEnable;
    }

    public Boolean getOnlyWifiEnable() {
        return onlyWifiEnable;
    }

    public void setOnlyWifiEnable(Boolean onlyWifiEnable) {
        this.onlyWifiEnable = onlyWifiEnable;
    }

    public Boolean getPushEnable() {
        return pushEnable;
    }

    public void setPushEnable(Boolean pushEnable) {
        this.pushEnable = pushEnable;
    }

    public Boolean getStatusBarEnable() {
        return statusBarEnable;
    }

    public void setStatusBarEnable(Boolean statusBarEnable) {
        this.statusBarEnable = statusBarEnable;
    }
}
