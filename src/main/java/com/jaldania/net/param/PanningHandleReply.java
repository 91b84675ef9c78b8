/*
 * Reply with two Long coin values, awardWincoin and wincoin, each set on its own. Nothing here
 * derives one from the other or checks their sign.
 */
package com.jaldania.net.param;

public class PanningHandleReply extends CommReply{

	private static final long serialVersionUID = -4507649427486107969L;
	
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
