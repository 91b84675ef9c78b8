package com.jaldania.net.param;

/**
 * A register request as the older stack sends it: the live RegisterRequest with the SIM's IMSI.
 */
public class RegisterRequest extends com.jaldania.user.action.param.RegisterRequest {
	private String imsi;

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
}
