/*
 * One income entry keyed by an Integer twoHour value rather than a string label, used in the
 * two-hour and yesterday replies.
 */
package com.jaldania.user.goldpool;

public class TwoHour {
	private Double income;
	private Integer twoHour;

	public Double getIncome() {
		return income;
	}
	public Integer getTwoHour() {
		return twoHour;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
	public void setTwoHour(Integer twoHour) {
		this.twoHour = twoHour;
	}
}
