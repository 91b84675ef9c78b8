/*
 * One week's entry, a Double income and a weekly label string, used in GoldpoolMonthIncomeReply's
 * list.
 */
package com.jaldania.user.goldpool;

public class Weekly {
	private Double income;
	private String weekly;

	public Double getIncome() {
		return income;
	}
	public String getWeekly() {
		return weekly;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
	public void setWeekly(String weekly) {
		this.weekly = weekly;
	}
}
