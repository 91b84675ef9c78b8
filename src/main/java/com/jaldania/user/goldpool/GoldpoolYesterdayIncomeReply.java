/*
 * Reply holding yesterday's income total and a list of TwoHour entries. The total is not computed
 * from the list's income values in this class.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolYesterdayIncomeReply extends CommReply {
	private List<TwoHour> twoHourList;
	private Double yesterdayIncome;

	public List<TwoHour> getTwoHourList() {
		return twoHourList;
	}
	public Double getYesterdayIncome() {
		return yesterdayIncome;
	}
	public void setTwoHourList(List<TwoHour> twoHourList) {
		this.twoHourList = twoHourList;
	}
	public void setYesterdayIncome(Double yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
}
