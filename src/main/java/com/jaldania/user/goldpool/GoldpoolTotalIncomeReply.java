/*
 * Reply holding a total income figure, a list of Month entries and monthMax. The maximum and the
 * total are set separately and are not worked out from the list in this class.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolTotalIncomeReply extends CommReply {
	private List<Month> monthList;
	private Double monthMax;
	private Double totalIncome;

	public List<Month> getMonthList() {
		return monthList;
	}
	public Double getMonthMax() {
		return monthMax;
	}
	public Double getTotalIncome() {
		return totalIncome;
	}
	public void setMonthList(List<Month> monthList) {
		this.monthList = monthList;
	}
	public void setMonthMax(Double monthMax) {
		this.monthMax = monthMax;
	}
	public void setTotalIncome(Double totalIncome) {
		this.totalIncome = totalIncome;
	}
}
