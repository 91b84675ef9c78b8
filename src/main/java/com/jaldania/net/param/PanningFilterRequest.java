/*
 * Request holding a uidcode and a list of APK package names. The list field is declared after the
 * uidcode accessors but is stored like any other field, as the given reference.
 */
package com.jaldania.net.param;

import java.util.List;

public class PanningFilterRequest extends CommRequest{

	private String uidcode;

	public String getUidcode() {
		return uidcode;
	}

	public void setUidcode(String uidcode) {
		this.uidcode = uidcode;
	}
	
	private List<String> apkPackageNameList;

	public List<String> getApkPackageNameList() {
		return apkPackageNameList;
	}

	public void setApkPackageNameList(List<String> apkPackageNameList) {
		this.apkPackageNameList = apkPackageNameList;
	}
	
}
