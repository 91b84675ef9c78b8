/*
 * Closes the history screen's loading dialog once the history request answers, whether it
 * succeeded or not; the reply content and result are not used here.
 */
package com.jaldania.screen.shake;

import com.jaldania.account.LuckyTryHistoryCallback;
import com.jaldania.user.action.param.AdvLuckyTryHistoryReply;

class HistoryLoadCallback implements LuckyTryHistoryCallback {
	final TryLuckHistoryActivity activity;
	
	HistoryLoadCallback(TryLuckHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onHistoryResult(boolean success, String content,
			AdvLuckyTryHistoryReply result) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}
}
