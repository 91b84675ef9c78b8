/*
 * Rebuilds LuckyPackageManager's package list from the server's lucky-try history. On full success
 * it replaces the list, reports to the listener, updates PanningManager's unfinished count and
 * broadcasts ACTION_UNREPLY_CHANGED.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvLuckyTryHistoryReply;
import com.jaldania.user.data.AdvLuckyTryHistoryInfo;
import com.jaldania.user.net.CommReply;

import java.util.List;

class HistoryCallback implements ResponseListener {
	
	final LuckyPackageManager manager;
	final LuckyTryHistoryCallback listener;
	
	HistoryCallback(LuckyPackageManager manager, LuckyTryHistoryCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			if (listener != null) {
				// An expired session is reported with the same no-network message as a non-zero
				// result code.
				listener.onHistoryResult(false, "没有可用网络，请稍后再试", null);
			}
		} else {
			AdvLuckyTryHistoryReply tryReply = (AdvLuckyTryHistoryReply) reply;
			if (tryReply.getResultCode() == 0) {
				if (tryReply.getReplyCode() == 0) {
					List<AdvLuckyTryHistoryInfo> tryList = tryReply.getLuckyTryHistory();
					// Cleared before refilling, so the list becomes exactly the server's history
					// with no stale entries.
					manager.packages.clear();
					for (AdvLuckyTryHistoryInfo info : tryList) {
						manager.packages.add(LuckyPackageManager.fromHistoryInfo(info));
					}
					if (listener != null) {
						listener.onHistoryResult(true, "成功", tryReply);
					}
					// Counts all packages, whatever their status; for example, 3 history entries
					// set the count to 3.
					PanningManager.getInstance().updateUnfinishNum(manager.packages.size());
					
					// The broadcast goes out after the listener returns, so receivers see the
					// rebuilt list.
					JaldaniaApplication.getContext().sendBroadcast(
							new Intent(LuckyPackageManager.ACTION_UNREPLY_CHANGED));
					
				} else {
					if (listener != null) {
						// A server-side refusal passes the server's own message through.
						listener.onHistoryResult(false, tryReply.getMessage(), null);
					}
				}

			} else {
				if (listener != null) {
					listener.onHistoryResult(false, "没有可用网络，请稍后再试", null);
				}
			}
		}
		
	}
	
}
