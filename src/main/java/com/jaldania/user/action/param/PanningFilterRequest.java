/*
 * Request sending a user code with a list of APK package names, both stored as given; the list is
 * not copied, so later changes to the caller's list show through.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.util.List;

public class PanningFilterRequest extends CommRequest {

    private List<String> apkPackageNameList;
    private String uidcode;

    public List<String> getApkPackageNameList() {
        return apkPackageNameList;
    }

    public String getUidcode() {
        return uidcode;
    }

    public void setApkPackageNameList(List<String> apkPackageNameList) {
        this.apkPackageNameList = apkPackageNameList;
    }

    public void setUidcode(String uidcode) {
        this.uidcode = uidcode;
    }
}
