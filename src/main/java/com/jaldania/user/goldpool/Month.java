/*
 * One month's entry, a Double income and a month label string, used in GoldpoolTotalIncomeReply's
 * list.
 */
package com.jaldania.user.goldpool;

public class Month {
	private Double income;
	private String month;
	
	public Double getIncome() {
		return income;
	}
	public String getMonth() {
		return month;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
	public void setMonth(String month) {
		this.month = month;
	}
}
