/*
 * Request that carries only a uidcode string beyond what the base request holds.
 */
package com.jaldania.net.param;

public class PanningRequest extends CommRequest {

	private String uidcode;

	public String getUidcode() {
		return uidcode;
	}

	public void setUidcode(String uidcode) {
		this.uidcode = uidcode;
	}

}
