/*
 * Reply giving use, convert and donate totals as strings, along with donate and convert history
 * lists from the database package.
 */
package com.jaldania.net.param;

import com.jaldania.database.ConvertHistory;
import com.jaldania.database.DonateHistory;

import java.util.List;

public class UseHistoryReply extends CommReply{
	
	/**
	 * The totals are Strings, not numbers, so the class does no arithmetic and nothing ties
	 * totalUse to totalConvert plus totalDonate.
	 */
	private String totalUse;
	private String totalConvert;
	private String totalDonate;
	/**
	 * historyList holds DonateHistory rows and converList holds ConvertHistory rows. The field
	 * names do not match their element types, so fill each one by its type.
	 */
	private List<DonateHistory> historyList;
	private List<ConvertHistory> converList;
	
	public String getTotalUse() {
		return totalUse;
	}
	public void setTotalUse(String totalUse) {
		this.totalUse = totalUse;
	}
	public String getTotalConvert() {
		return totalConvert;
	}
	public void setTotalConvert(String totalConvert) {
		this.totalConvert = totalConvert;
	}
	public String getTotalDonate() {
		return totalDonate;
	}
	public void setTotalDonate(String totalDonate) {
		this.totalDonate = totalDonate;
	}
	public List<DonateHistory> getHistoryList() {
		return historyList;
	}
	public void setHistoryList(List<DonateHistory> historyList) {
		this.historyList = historyList;
	}
	public List<ConvertHistory> getConverList() {
		return converList;
	}
	public void setConverList(List<ConvertHistory> converList) {
		this.converList = converList;
	}
}
