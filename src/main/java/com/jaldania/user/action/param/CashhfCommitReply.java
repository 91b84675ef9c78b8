/*
 * Reply that adds one Long wincoin to the inherited CommReply state; it stays null until set.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class CashhfCommitReply extends CommReply {

	private Long wincoin;

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}
}
