package com.jaldania.net.param;

/**
 * A login as the older stack sends it: the live LoginRequest with the SIM's IMSI and whether the
 * reply should carry the configuration too (needConfig 1, see LoginConfigReply).
 */
public class LoginRequest extends com.jaldania.user.action.param.LoginRequest {
	private String imsi;
	private Integer needConfig;

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public Integer getNeedConfig() {
		return needConfig;
	}

	public void setNeedConfig(Integer needConfig) {
		this.needConfig = needConfig;
	}
}
