/*
 * Reply holding a month's income total, a list of Weekly entries and weeklyMax. The class works
 * out neither the total nor the maximum from the list, so the three values agree only when the
 * sender sets them that way.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolMonthIncomeReply extends CommReply {
	private Double monthIncome;
	private List<Weekly> weeklyList;
	private Double weeklyMax;
	public Double getMonthIncome() {
		return monthIncome;
	}
	public List<Weekly> getWeeklyList() {
		return weeklyList;
	}
	public Double getWeeklyMax() {
		return weeklyMax;
	}
	public void setMonthIncome(Double monthIncome) {
		this.monthIncome = monthIncome;
	}
	public void setWeeklyList(List<Weekly> weeklyList) {
		this.weeklyList = weeklyList;
	}
	public void setWeeklyMax(Double weeklyMax) {
		this.weeklyMax = weeklyMax;
	}
}
