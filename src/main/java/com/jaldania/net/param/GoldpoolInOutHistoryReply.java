/*
 * Reply holding a list of InOutHistory entries. The field is package-private, so classes in this
 * package can read or replace it directly without the accessors.
 */
package com.jaldania.net.param;

import com.jaldania.user.goldpool.InOutHistory;

import java.util.List;

public class GoldpoolInOutHistoryReply extends CommReply {

	List<InOutHistory> historyList;

	public List<InOutHistory> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<InOutHistory> historyList) {
		this.historyList = historyList;
	}
}
