package com.jaldania.net.param;

import java.io.Serializable;

/**
 * One charity the user gives to every day (or may choose): coin is in thousandths of a 元宝, so
 * 1000 is one 元宝 a day.
 */
public class CharityPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** the user's everyday-donation entry (null until it is set) **/
	private Long id;

	/** the charity project **/
	private String donateId;

	private String name;

	private String icon;

	private Long coin;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDonateId() {
		return donateId;
	}

	public void setDonateId(String donateId) {
		this.donateId = donateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public Long getCoin() {
		return coin;
	}

	public void setCoin(Long coin) {
		this.coin = coin;
	}
}
