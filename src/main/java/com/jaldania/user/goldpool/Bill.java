/*
 * Carries one bill entry, a Double coin amount and a title, through plain accessors.
 */
package com.jaldania.user.goldpool;

public class Bill {
	private Double coin;
	private String title;
	
	public Double getCoin() {
		return coin;
	}
	public String getTitle() {
		return title;
	}
	public void setCoin(Double coin) {
		this.coin = coin;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
