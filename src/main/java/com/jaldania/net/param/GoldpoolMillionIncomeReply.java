/*
 * Reply holding a list of MillionIncome entries with two Double summaries, avgIncome and miMax.
 * Nothing here derives those summaries from miList; they are stored exactly as given, so whoever
 * fills the reply must keep them consistent with the list.
 */
package com.jaldania.net.param;

import com.jaldania.user.goldpool.MillionIncome;

import java.util.List;

public class GoldpoolMillionIncomeReply extends CommReply {

	private List<MillionIncome> miList;
	
	private Double avgIncome;
	
	private Double miMax;

	public Double getMiMax() {
		return miMax;
	}

	public void setMiMax(Double miMax) {
		this.miMax = miMax;
	}

	public Double getAvgIncome() {
		return avgIncome;
	}

	public void setAvgIncome(Double avgIncome) {
		this.avgIncome = avgIncome;
	}

	public List<MillionIncome> getMiList() {
		return miList;
	}

	public void setMiList(List<MillionIncome> miList) {
		this.miList = miList;
	}
}
