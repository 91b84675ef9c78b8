/*
 * Holds one device's build and hardware identity fields and renders them in two forms: a
 * tab-separated line for upload and a labelled multi-line text for debug logs. Every field starts
 * null and is set one at a time through its setter, and neither form requires any field to be set.
 */
package com.jaldania.user.log;

import com.jaldania.util.DebugLog;

public class BranchInfo {
	private static final String TAG = "BranchInfo";

	private String version; // 版本号
	private String channel; // 渠道号
	private String phone; // 手机号码
	private String imei; // 手机硬件码.imei
	private String wifiMac; // WIFI的mac地址
	private String brand; // 手机品牌
	private String model; // 手机型号
	private String uidcode; // uid码

	public BranchInfo() {
	}

	public String getBrand() {
		return brand;
	}

	public String getChannel() {
		return channel;
	}

	// 各字段用制表符分隔
	public String getContent() {
		// A null field is written as the literal text "null", so the line always has eight fields,
		// each followed by a tab, including the last; with only version "1.2" set it reads
		// "1.2\tnull\tnull\tnull\tnull\tnull\tnull\tnull\t".
		String ver = "" + (null != version ? version : "null") + "\t";
		String cha = "" + (null != channel ? channel : "null") + "\t";

		String pho = "" + (null != phone ? phone : "null") + "\t";
		String endPart = (null != imei ? imei : "null") + "\t";

		endPart += (null != wifiMac ? wifiMac : "null") + "\t";
		endPart += (null != brand ? brand : "null") + "\t";
		endPart += (null != model ? model : "null") + "\t";
		endPart += (null != uidcode ? uidcode : "null") + "\t";

		return ver + cha + pho + endPart;
	}

	public String getImei() {
		return imei;
	}

	/**
	 * The labels follow the same field order as getContent, and String.format also prints a null
	 * field as "null".
	 */
	public String getInfo() {
		String fmt = "version : %s\nchannel : %s\nphone : %s\nimei : %s\nmac : %s\nbrand : %s\nmodel : %s\nuidcode : %s";
		return String.format(fmt, version, channel, phone, imei, wifiMac, brand, model, uidcode);
	}

	public String getModel() {
		return model;
	}

	public String getPhone() {
		return phone;
	}

	public String getUidcode() {
		return uidcode;
	}

	public String getVersion() {
		return version;
	}

	public String getWifiMac() {
		return wifiMac;
	}

	/**
	 * Writes the getInfo text at debug level between begin and end marker lines.
	 */
	public void printAll() {
		DebugLog.debug(TAG, "=== BranchInfo BEGIN ===");
		DebugLog.debug(TAG, getInfo());
		DebugLog.debug(TAG, "=== BranchInfo END ===");
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUidcode(String uidcode) {
		this.uidcode = uidcode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}
}
