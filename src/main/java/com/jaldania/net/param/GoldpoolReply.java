/*
 * Reply bundling a snapshot of gold-pool figures: eight Double values for wealth, income and
 * trendMax, one Integer twoHour, one Long winCoin and a list of Trend points. Every field is
 * independent and boxed, so any value left unset stays null. Nothing in the class relates the
 * period totals to each other or to weekRateList.
 */
package com.jaldania.net.param;

import java.util.List;

public class GoldpoolReply extends CommReply {

	private Double wealth; // 资产
	private Double yesterdayIncome;	// 昨日收益
	private Double weekIncome; // 近7日累计收益
	private Double monthIncome; // 近4周累收益
	private Double totalIncome; // 累计收益
	private Double income; //2小时收益周报
	private Integer twoHour; // 2小时周报
	private Double millionIncome; // 百万收益周报
	/**
	 * Kept as Long, unlike the Double income fields, so this amount never has a fractional part.
	 */
	private Long winCoin; // 可提取活动赢币
	private Double trendMax; // 年化收益
	/**
	 * Stored and returned by reference; the getter hands back the same list instance the setter
	 * received.
	 */
	private List<Trend> weekRateList; //近7日日收益率
	
	public Long getWinCoin() {
		return winCoin;
	}
	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}
	public Double getTrendMax() {
		return trendMax;
	}
	public void setTrendMax(Double trendMax) {
		this.trendMax = trendMax;
	}
	public List<Trend> getWeekRateList() {
		return weekRateList;
	}
	public void setWeekRateList(List<Trend> weekRateList) {
		this.weekRateList = weekRateList;
	}
	public Double getMillionIncome() {
		return millionIncome;
	}
	public void setMillionIncome(Double millionIncome) {
		this.millionIncome = millionIncome;
	}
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
	public Double getTotalIncome() {
		return totalIncome;
	}
	public void setTotalIncome(Double totalIncome) {
		this.totalIncome = totalIncome;
	}
	public Double getWealth() {
		return wealth;
	}
	public void setWealth(Double wealth) {
		this.wealth = wealth;
	}
	public Double getYesterdayIncome() {
		return yesterdayIncome;
	}
	public void setYesterdayIncome(Double yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}
	public Double getWeekIncome() {
		return weekIncome;
	}
	public void setWeekIncome(Double weekIncome) {
		this.weekIncome = weekIncome;
	}
	public Double getMonthIncome() {
		return monthIncome;
	}
	public void setMonthIncome(Double monthIncome) {
		this.monthIncome = monthIncome;
	}
}
