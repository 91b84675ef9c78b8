package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * Latest app version. appCode is the numeric version code as text.
 */
public class AppVersionReply extends CommReply {
    private String appCode;
    private String appVersion;
    private boolean appMustInstall;
    private String appDecrip;
    private String appUrl;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getAppMustInstall() {
        return appMustInstall;
    }

    public void setAppMustInstall(boolean appMustInstall) {
        this.appMustInstall = appMustInstall;
    }

    public String getAppDecrip() {
        return appDecrip;
    }

    public void setAppDecrip(String appDecrip) {
        this.appDecrip = appDecrip;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
