/*
 * Request that adds one CharityPojo list to CommRequest. The list is stored by reference, and this
 * class neither validates nor copies it.
 */
package com.jaldania.net.param;

import java.util.List;

public class CharitySetReq extends CommRequest {

	private static final long serialVersionUID = -1782428802434522385L;

	private List<CharityPojo> charityPojos;

	public List<CharityPojo> getCharityPojos() {
		return charityPojos;
	}

	public void setCharityPojos(List<CharityPojo> charityPojos) {
		this.charityPojos = charityPojos;
	}
}
