/*
 * Reply with awardWincoin and wincoin as Longs. It extends the CommReply from the user net
 * package, not the one the net param classes resolve within their own package.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class RefReply  extends CommReply{

	private Long awardWincoin;
	
	private Long wincoin;

	public Long getAwardWincoin() {
		return awardWincoin;
	}

	public void setAwardWincoin(Long awardWincoin) {
		this.awardWincoin = awardWincoin;
	}

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}
	
}
