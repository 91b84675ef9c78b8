/*
 * Ends a quota return begun by PanningManager.returnQuota: whatever the outcome, it clears
 * returningQuota and sets needReload, so the next loadPannings fetches a fresh list.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

/**
 * 每次撤回转盘推广任务 时的回调处理
 */
class QuotaReturnCallback implements ResponseListener {
	final PanningManager manager;

	QuotaReturnCallback(PanningManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Success or failure changes only the log level, not the state left behind.
		if (replyCode == NetBase.RESULT_OK && replyCode == NetBase.RESULT_DONE) {
			DebugLog.debug(getClass().getName(), "return quota success! so clear mPanningList.");			
		} else {
			DebugLog.warn(getClass().getName(), "return quota fail!");
		}	
		manager.needReload = true;
		manager.returningQuota = false;
	}

}
