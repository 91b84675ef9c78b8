/*
 * Request that carries an Integer coin amount and an Integer type code for a gold pool transfer.
 * Neither value is checked here.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommRequest;

public class GoldpoolInOutReq extends CommRequest {
	private Integer coin;
	private Integer type;
	
	public Integer getCoin() {
		return coin;
	}
	public Integer getType() {
		return type;
	}
	public void setCoin(Integer coin) {
		this.coin = coin;
	}
	public void setType(Integer type) {
		this.type = type;
	}
}
