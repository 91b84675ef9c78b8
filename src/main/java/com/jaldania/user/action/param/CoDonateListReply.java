/*
 * Reply carrying two separate CoDonate lists, topDonateList and coDonateList, together with a Long
 * sortTime, a Long totalDonate and an Integer totalSize. The totals are stored values rather than
 * counts of either list, so totalSize need not equal coDonateList.size().
 */
package com.jaldania.user.action.param;

import com.jaldania.database.CoDonate;
import com.jaldania.user.net.CommReply;

import java.util.List;

public class CoDonateListReply extends CommReply {
	/**
	 * A boxed Long, so it is null when unset; its unit and meaning come from whoever fills the
	 * reply.
	 */
	private Long sortTime;
	private List<CoDonate> topDonateList;
	private List<CoDonate> coDonateList;
	private Long totalDonate;
	private Integer totalSize;
	
	public Long getSortTime() {
		return sortTime;
	}
	public void setSortTime(Long sortTime) {
		this.sortTime = sortTime;
	}
	public List<CoDonate> getTopDonateList() {
		return topDonateList;
	}
	public void setTopDonateList(List<CoDonate> topDonateList) {
		this.topDonateList = topDonateList;
	}
	public List<CoDonate> getCoDonateList() {
		return coDonateList;
	}
	public void setCoDonateList(List<CoDonate> coDonateList) {
		this.coDonateList = coDonateList;
	}
	public Long getTotalDonate() {
		return totalDonate;
	}
	public void setTotalDonate(Long totalDonate) {
		this.totalDonate = totalDonate;
	}
	public Integer getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(Integer totalSize) {
		this.totalSize = totalSize;
	}
}
