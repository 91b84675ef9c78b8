/*
 * Pairs a time point held as an Integer with an income held as a Double. Both are null until set.
 */
package com.jaldania.net.param;

public class TwoHour{

	private Integer twoHour; //时间点
	private Double income;  //收益
	
	public Integer getTwoHour() {
		return twoHour;
	}
	public void setTwoHour(Integer twoHour) {
		this.twoHour = twoHour;
	}
	public Double getIncome() {
		return income;
	}
	public void setIncome(Double income) {
		this.income = income;
	} 
	
}
