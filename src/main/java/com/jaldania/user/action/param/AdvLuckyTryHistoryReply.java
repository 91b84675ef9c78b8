/*
 * Wraps one list of AdvLuckyTryHistoryInfo on top of CommReply; the list is null until set, and
 * the getter hands back the same instance the setter received.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.data.AdvLuckyTryHistoryInfo;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * ClassName: AdvLuckyTryHistoryReply. <br/>
 */
public class AdvLuckyTryHistoryReply extends CommReply {
	private List<AdvLuckyTryHistoryInfo> luckyTryHistory;

	public List<AdvLuckyTryHistoryInfo> getLuckyTryHistory() {
		return luckyTryHistory;
	}

	public void setLuckyTryHistory(List<AdvLuckyTryHistoryInfo> luckyTryHistory) {
		this.luckyTryHistory = luckyTryHistory;
	}
	
}
