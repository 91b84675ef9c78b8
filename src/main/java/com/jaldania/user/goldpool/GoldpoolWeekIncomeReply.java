/*
 * Reply holding a week's income, a list of Daily entries and dailyMax. All three are set
 * independently, so they agree only if the sender sets them that way.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolWeekIncomeReply extends CommReply {
	/**
	 * Java serialization compares this value when reading a stored or sent instance back.
	 */
	private static final long serialVersionUID = -2132171098068083271L;
	private List<Daily> dailyList;
	private Double dailyMax;
	private Double weekIncome;

	public List<Daily> getDailyList() {
		return dailyList;
	}
	public Double getDailyMax() {
		return dailyMax;
	}
	public Double getWeekIncome() {
		return weekIncome;
	}
	public void setDailyList(List<Daily> dailyList) {
		this.dailyList = dailyList;
	}
	public void setDailyMax(Double dailyMax) {
		this.dailyMax = dailyMax;
	}
	public void setWeekIncome(Double weekIncome) {
		this.weekIncome = weekIncome;
	}
}
