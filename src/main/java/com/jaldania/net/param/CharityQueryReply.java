/*
 * Reply that adds one list of CharityPojo entries to CommReply. The list is kept and handed back
 * by reference, so callers share the same instance.
 */
package com.jaldania.net.param;

import java.util.List;

public class CharityQueryReply extends CommReply {

	private static final long serialVersionUID = -5160787141109958779L;
	
	private List<CharityPojo> charityPojos;

	public List<CharityPojo> getCharityPojos() {
		return charityPojos;
	}

	public void setCharityPojos(List<CharityPojo> charityPojos) {
		this.charityPojos = charityPojos;
	}

}
