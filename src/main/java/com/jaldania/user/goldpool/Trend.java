package com.jaldania.user.goldpool;

/**
 * One day's trend entry, a day label and a Double yearRate, used in the rate and summary replies'
 * lists.
 */
public class Trend {
	private String day;
	private Double yearRate;
	
	public String getDay() {
		return day;
	}
	public Double getYearRate() {
		return yearRate;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public void setYearRate(Double yearRate) {
		this.yearRate = yearRate;
	}
}
