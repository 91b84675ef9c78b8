/*
 * Reply holding an average rate, a list of Trend entries and trendMax. All three are set
 * independently and none is derived from the others.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolRateReply extends CommReply {
	/**
	 * Java serialization uses this value to check that the sending and receiving class versions
	 * are compatible.
	 */
	private static final long serialVersionUID = 3844467806036654598L;
	private Double avgRate;
	private List<Trend> trendList;
	private Double trendMax;
	public Double getAvgRate() {
		return avgRate;
	}
	public List<Trend> getTrendList() {
		return trendList;
	}
	public Double getTrendMax() {
		return trendMax;
	}
	public void setAvgRate(Double avgRate) {
		this.avgRate = avgRate;
	}
	public void setTrendList(List<Trend> trendList) {
		this.trendList = trendList;
	}
	public void setTrendMax(Double trendMax) {
		this.trendMax = trendMax;
	}
}
