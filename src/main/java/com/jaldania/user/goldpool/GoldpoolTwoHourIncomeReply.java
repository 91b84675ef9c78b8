/*
 * Reply holding a two-hour income figure, a list of TwoHour entries and twoHourMax. The list is
 * kept by reference, and the two Double values are not derived from the list here.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolTwoHourIncomeReply extends CommReply {
	private Double twoHourIncome;
	private List<TwoHour> twoHourList;
	private Double twoHourMax;

	public Double getTwoHourIncome() {
		return twoHourIncome;
	}
	public List<TwoHour> getTwoHourList() {
		return twoHourList;
	}
	public Double getTwoHourMax() {
		return twoHourMax;
	}
	public void setTwoHourIncome(Double twoHourIncome) {
		this.twoHourIncome = twoHourIncome;
	}
	public void setTwoHourList(List<TwoHour> twoHourList) {
		this.twoHourList = twoHourList;
	}
	public void setTwoHourMax(Double twoHourMax) {
		this.twoHourMax = twoHourMax;
	}
}
