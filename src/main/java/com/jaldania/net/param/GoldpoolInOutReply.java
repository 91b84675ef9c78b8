/*
 * Reply pairing a whole-number Long winCoin with a fractional Double goldPoolCoin. Both are boxed,
 * so either stays null unless it is set.
 */
package com.jaldania.net.param;

public class GoldpoolInOutReply extends CommReply {

	private Long winCoin;

	private Double goldPoolCoin;

	public Long getWinCoin() {
		return winCoin;
	}

	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}

	public Double getGoldPoolCoin() {
		return goldPoolCoin;
	}

	public void setGoldPoolCoin(Double goldPoolCoin) {
		this.goldPoolCoin = goldPoolCoin;
	}
}
