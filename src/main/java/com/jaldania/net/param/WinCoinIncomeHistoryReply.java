/*
 * Reply payload extending CommReply that holds two separate lists of WinCoinIncomeHistory records
 * and three boxed Integer values. Each field is a plain bean property with no validation or
 * derivation, so any of them may be null. The accessors are ordered differently from the field
 * declarations, but each getter returns exactly what its setter stored.
 */
package com.jaldania.net.param;

import com.jaldania.database.WinCoinIncomeHistory;

import java.util.List;

public class WinCoinIncomeHistoryReply extends CommReply {
	/**
	 * All three Integer fields are boxed, so callers that unbox them must handle null.
	 */
	private Integer total;
	private List<WinCoinIncomeHistory> donateList;
	private List<WinCoinIncomeHistory> earnList;
	private Integer max;
	private Integer wincoin;

	public Integer getWincoin() {
		return wincoin;
	}

	public void setWincoin(Integer wincoin) {
		this.wincoin = wincoin;
	}

	public Integer getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max;
	}

	public List<WinCoinIncomeHistory> getEarnList() {
		return earnList;
	}

	public void setEarnList(List<WinCoinIncomeHistory> earnList) {
		this.earnList = earnList;
	}
	
	public List<WinCoinIncomeHistory> getDonateList() {
		return donateList;
	}

	public void setDonateList(List<WinCoinIncomeHistory> donateList) {
		this.donateList = donateList;
	}
	
	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}
	
}
