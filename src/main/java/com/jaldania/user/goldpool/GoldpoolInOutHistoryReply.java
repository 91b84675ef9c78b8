/*
 * Reply that extends CommReply and carries a list of InOutHistory entries, stored and returned by
 * reference.
 */
package com.jaldania.user.goldpool;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class GoldpoolInOutHistoryReply extends CommReply {
	/**
	 * Package-private, so code in the same package can read it without the getter.
	 */
	List<InOutHistory> historyList;

	public List<InOutHistory> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<InOutHistory> historyList) {
		this.historyList = historyList;
	}
	
}
