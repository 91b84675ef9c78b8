/*
 * Reply with Long donate_members, donate_coins and wincoin plus a Double goldPoolCoin. Its fields
 * and accessors match AssnDonateSetReply one for one, yet the two classes share no code, so an
 * edit to one does not reach the other.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class CoDonateSetReply extends CommReply {

	private Long donate_members;
	
	private Long donate_coins;
	
	private Long wincoin;
	
	private Double goldPoolCoin;

	public Long getDonate_members() {
		return donate_members;
	}

	public void setDonate_members(Long donate_members) {
		this.donate_members = donate_members;
	}

	public Long getDonate_coins() {
		return donate_coins;
	}

	public void setDonate_coins(Long donate_coins) {
		this.donate_coins = donate_coins;
	}

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}

	public Double getGoldPoolCoin() {
		return goldPoolCoin;
	}

	public void setGoldPoolCoin(Double goldPoolCoin) {
		this.goldPoolCoin = goldPoolCoin;
	}
}
