/*
 * Request that adds one String donateId to the inherited CommRequest state. The setter stores any
 * value, including null, without checks.
 */
package com.jaldania.net.param;

public class CharityFavoriteReq extends CommRequest {
	
	private static final long serialVersionUID = 2503188608791940283L;
	
	private String donateId;

	public String getDonateId() {
		return donateId;
	}

	public void setDonateId(String donateId) {
		this.donateId = donateId;
	}
	
	

}
