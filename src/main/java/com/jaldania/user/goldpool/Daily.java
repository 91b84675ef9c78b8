/*
 * One day's income entry, made of a day label string and a Double income, both nullable.
 */
package com.jaldania.user.goldpool;

public class Daily {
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
