/*
 * Reply that wraps one list of MallHistory entries from the user action param package. The list is
 * stored and returned as the same reference, not copied.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.MallHistory;

import java.util.List;

public class MallHistoryReply  extends CommReply{

	private static final long serialVersionUID = -1754254647985582729L;
	
	private List<MallHistory> historyList;

	public List<MallHistory> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<MallHistory> historyList) {
		this.historyList = historyList;
	}
	
}
