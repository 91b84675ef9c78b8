/*
 * Reply holding four nullable numbers: two Integer shake counts (awardShake, shakeTotal) and two
 * Long coin amounts (awardCoin, winCoin). These are boxed types, so each stays null until its
 * setter runs. Readers must handle null rather than assume zero, and nothing here relates the
 * award values to the totals.
 */
package com.jaldania.net.param;

public class FinishPuzzleReply extends CommReply {

	private Integer awardShake;
	
	private Integer shakeTotal;
	
	private Long awardCoin;
	
	private Long winCoin;

	public Integer getAwardShake() {
		return awardShake;
	}

	public void setAwardShake(Integer awardShake) {
		this.awardShake = awardShake;
	}

	public Integer getShakeTotal() {
		return shakeTotal;
	}

	public void setShakeTotal(Integer shakeTotal) {
		this.shakeTotal = shakeTotal;
	}

	public Long getAwardCoin() {
		return awardCoin;
	}

	public void setAwardCoin(Long awardCoin) {
		this.awardCoin = awardCoin;
	}

	public Long getWinCoin() {
		return winCoin;
	}

	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}
}
