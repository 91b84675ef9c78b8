/*
 * Reply holding a list of Weekly entries plus Double monthIncome and weeklyMax. Each value is set
 * on its own. Nothing in the class computes weeklyMax or monthIncome from weeklyList, so whoever
 * builds the reply must keep them in step.
 */
package com.jaldania.net.param;

import com.jaldania.user.goldpool.Weekly;

import java.util.List;

public class GoldpoolMonthIncomeReply extends CommReply {

	private Double monthIncome;

	private Double weeklyMax;

	private List<Weekly> weeklyList;

	public Double getWeeklyMax() {
		return weeklyMax;
	}

	public void setWeeklyMax(Double weeklyMax) {
		this.weeklyMax = weeklyMax;
	}

	public Double getMonthIncome() {
		return monthIncome;
	}

	public void setMonthIncome(Double monthIncome) {
		this.monthIncome = monthIncome;
	}

	public List<Weekly> getWeeklyList() {
		return weeklyList;
	}

	public void setWeeklyList(List<Weekly> weeklyList) {
		this.weeklyList = weeklyList;
	}
}
