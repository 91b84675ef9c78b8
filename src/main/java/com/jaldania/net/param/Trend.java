/*
 * Pairs a day string with a year rate held as a Double. This class does not fix the format of the
 * day.
 */
package com.jaldania.net.param;

public class Trend{

	private String day;  //日期 
	private Double yearRate; //年利率
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public Double getYearRate() {
		return yearRate;
	}
	public void setYearRate(Double yearRate) {
		this.yearRate = yearRate;
	} 
	
}
