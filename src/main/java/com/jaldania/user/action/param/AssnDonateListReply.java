/*
 * Holds a donation listing on top of CommReply: a sort time, the main and top AssnDonate lists, a
 * total size and a total donated amount, each null until its setter runs.
 */
package com.jaldania.user.action.param;

import com.jaldania.database.AssnDonate;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * 捐助列表
 */
public class AssnDonateListReply extends CommReply{
	private Long sortTime;
	private List<AssnDonate> assnDonateList;
	
	/**
	 * totalSize is a separate field, not derived from assnDonateList, so the two can disagree.
	 */
	private Integer totalSize;
	private List<AssnDonate> topDonateList;
	private Long totalDonate;
	
	public Long getSortTime() {
		return sortTime;
	}
	public void setSortTime(Long sortTime) {
		this.sortTime = sortTime;
	}
	public List<AssnDonate> getAssnDonateList() {
		return assnDonateList;
	}
	public void setAssnDonateList(List<AssnDonate> assnDonateList) {
		this.assnDonateList = assnDonateList;
	}
	public Integer getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize;
	}
	public List<AssnDonate> getTopDonateList() {
		return topDonateList;
	}
	public void setTopDonateList(List<AssnDonate> topDonateList) {
		this.topDonateList = topDonateList;
	}
	public Long getTotalDonate() {
		return totalDonate;
	}
	public void setTotalDonate(Long totalDonate) {
		this.totalDonate = totalDonate;
	}
}
