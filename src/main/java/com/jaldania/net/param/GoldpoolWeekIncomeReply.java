/*
 * Reply carrying a list of Daily entries with Double weekIncome and dailyMax. Those figures are
 * set separately from dailyList, and nothing here checks them against it. All three fields are
 * boxed or reference types, so any that is never set stays null.
 */
package com.jaldania.net.param;

import com.jaldania.user.goldpool.Daily;

import java.util.List;

public class GoldpoolWeekIncomeReply extends CommReply {

	private static final long serialVersionUID = -2132171098068083271L;
	
	private Double weekIncome;
	
	private Double dailyMax;
	
	private List<Daily> dailyList;

	public Double getDailyMax() {
		return dailyMax;
	}

	public void setDailyMax(Double dailyMax) {
		this.dailyMax = dailyMax;
	}

	public Double getWeekIncome() {
		return weekIncome;
	}

	public void setWeekIncome(Double weekIncome) {
		this.weekIncome = weekIncome;
	}

	public List<Daily> getDailyList() {
		return dailyList;
	}

	public void setDailyList(List<Daily> dailyList) {
		this.dailyList = dailyList;
	}
}
