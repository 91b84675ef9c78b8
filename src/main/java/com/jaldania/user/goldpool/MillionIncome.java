/*
 * One income entry for a day, a day label string and a Double income, used in
 * GoldpoolMillionIncomeReply's list.
 */
package com.jaldania.user.goldpool;

public class MillionIncome {
	private String day;
	private Double income;
	
	public String getDay() {
		return day;
	}
	public Double getIncome() {
		return income;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
}
