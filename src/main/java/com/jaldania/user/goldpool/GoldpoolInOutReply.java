/*
 * Reply that carries the gold pool's coin balance as a Double and a win coin count as a Long. Both
 * stay null until they are set.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

public class GoldpoolInOutReply extends CommReply {
	private Double goldPoolCoin;
	private Long winCoin;
	
	public Double getGoldPoolCoin() {
		return goldPoolCoin;
	}
	public Long getWinCoin() {
		return winCoin;
	}
	public void setGoldPoolCoin(Double goldPoolCoin) {
		this.goldPoolCoin = goldPoolCoin;
	}
	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}
}
