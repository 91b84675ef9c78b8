/*
 * Summary reply for the gold pool. It carries income figures for the current period, per million,
 * week, month, yesterday and the total, plus a wealth amount, a Long win coin count, an Integer
 * twoHour value and a list of Trend entries with trendMax. Every field is boxed and null until
 * set. Nothing is derived here, so trendMax matches weekRateList only if the sender makes it
 * match, and the separate per-period replies may carry the same figures in more detail.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolReply extends CommReply {
	private Double income;
	private Double millionIncome;
	private Double monthIncome;
	private Double totalIncome;
	private Double trendMax;
	/**
	 * An Integer, unlike the Double income fields; the TwoHour entry class uses the same name and
	 * type.
	 */
	private Integer twoHour;
	private Double wealth;
	private Double weekIncome;
	/**
	 * Uses the same Trend element type as the trendList in GoldpoolRateReply.
	 */
	private List<Trend> weekRateList;
	/**
	 * A Long, the same type as winCoin in GoldpoolInOutReply.
	 */
	private Long winCoin;
	private Double yesterdayIncome;
	
	public Double getIncome() {
		return income;
	}
	public Double getMillionIncome() {
		return millionIncome;
	}
	public Double getMonthIncome() {
		return monthIncome;
	}
	public Double getTotalIncome() {
		return totalIncome;
	}
	public Double getTrendMax() {
		return trendMax;
	}
	public Integer getTwoHour() {
		return twoHour;
	}
	public Double getWealth() {
		return wealth;
	}
	public Double getWeekIncome() {
		return weekIncome;
	}
	public List<Trend> getWeekRateList() {
		return weekRateList;
	}
	public Long getWinCoin() {
		return winCoin;
	}
	public Double getYesterdayIncome() {
		return yesterdayIncome;
	}
	public void setIncome(Double income) {
		this.income = income;
	}
	public void setMillionIncome(Double millionIncome) {
		this.millionIncome = millionIncome;
	}
	public void setMonthIncome(Double monthIncome) {
		this.monthIncome = monthIncome;
	}
	public void setTotalIncome(Double totalIncome) {
		this.totalIncome = totalIncome;
	}
	public void setTrendMax(Double trendMax) {
		this.trendMax = trendMax;
	}
	public void setTwoHour(Integer twoHour) {
		this.twoHour = twoHour;
	}
	public void setWealth(Double wealth) {
		this.wealth = wealth;
	}
	public void setWeekIncome(Double weekIncome) {
		this.weekIncome = weekIncome;
	}
	public void setWeekRateList(List<Trend> weekRateList) {
		this.weekRateList = weekRateList;
	}
	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}
	public void setYesterdayIncome(Double yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
}
