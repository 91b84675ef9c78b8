/*
 * Reply pairing a Double yesterdayIncome with a list of TwoHour entries, the same element type
 * GoldpoolTwoHourIncomeReply uses. Both fields stay null until they are set.
 */
package com.jaldania.net.param;

import java.util.List;

public class GoldpoolYesterdayIncomeReply extends CommReply {

	private Double yesterdayIncome;
	
	private List<TwoHour> twoHourList;

	public Double getYesterdayIncome() {
		return yesterdayIncome;
	}

	public void setYesterdayIncome(Double yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}

	public List<TwoHour> getTwoHourList() {
		return twoHourList;
	}

	public void setTwoHourList(List<TwoHour> twoHourList) {
		this.twoHourList = twoHourList;
	}
}
