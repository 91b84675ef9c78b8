/*
 * Reply holding an average income and a list of MillionIncome day entries. It also holds miMax,
 * which is supplied with the list rather than worked out from it here, so it matches the list only
 * if the sender makes it match.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolMillionIncomeReply extends CommReply {
	private Double avgIncome;
	private List<MillionIncome> miList;
	private Double miMax;
	public Double getAvgIncome() {
		return avgIncome;
	}
	public List<MillionIncome> getMiList() {
		return miList;
	}
	public Double getMiMax() {
		return miMax;
	}
	public void setAvgIncome(Double avgIncome) {
		this.avgIncome = avgIncome;
	}
	public void setMiList(List<MillionIncome> miList) {
		this.miList = miList;
	}
	public void setMiMax(Double miMax) {
		this.miMax = miMax;
	}
}
