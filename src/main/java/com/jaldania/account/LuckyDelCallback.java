/*
 * Turns a delete reply into package removals and a callback result; the manager, the callback and
 * the id list are fixed at construction. An expired session reports false with a fixed no-network
 * text, and a failed reply reports false with the server's message.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvLuckyDelReply;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * Completes a lucky-package delete request. On success it removes every id of this request,
 * then reports to the optional callback.
 */
class LuckyDelCallback implements ResponseListener {
	LuckyDelCallback(LuckyPackageManager luckyPackageManager, ResultCallback callback, List<Long> ids) {
		this.manager = luckyPackageManager;
		this.callback = callback;
		this.ids = ids;
	}

	final LuckyPackageManager manager;
	final ResultCallback callback;
	final List<Long> ids;

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			if (callback != null)
				callback.onResult(false, "没有可用网络，请稍后再试");
		} else {
			AdvLuckyDelReply reply = (AdvLuckyDelReply) response;
			if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
				// A null or empty id list skips both the removals and the broadcast but still
				// reports success.
				if (ids != null && ids.size() > 0) {
					for (Long id : ids)
						manager.removePackage(id);
					// The broadcast is sent once after all removals, not once per id.
					JaldaniaApplication.getContext().sendBroadcast(
							new Intent(LuckyPackageManager.ACTION_UNREPLY_CHANGED));
				}
				if (callback != null)
					callback.onResult(true, "成功");
			} else if (callback != null) {
				callback.onResult(false, reply.getMessage());
			}
		}
	}
}
