/*
 * Reply carrying a list of TwoHour entries together with Double twoHourIncome and twoHourMax. The
 * two totals are plain stored values, not computed from twoHourList, so whoever fills the reply
 * decides how they relate to the list.
 */
package com.jaldania.net.param;

import java.util.List;

public class GoldpoolTwoHourIncomeReply extends CommReply {

	private List<TwoHour> twoHourList;
	
	private Double twoHourIncome;
	
	private Double twoHourMax;

	public Double getTwoHourMax() {
		return twoHourMax;
	}

	public void setTwoHourMax(Double twoHourMax) {
		this.twoHourMax = twoHourMax;
	}

	public Double getTwoHourIncome() {
		return twoHourIncome;
	}

	public void setTwoHourIncome(Double twoHourIncome) {
		this.twoHourIncome = twoHourIncome;
	}

	public List<TwoHour> getTwoHourList() {
		return twoHourList;
	}

	public void setTwoHourList(List<TwoHour> twoHourList) {
		this.twoHourList = twoHourList;
	}
}
