/*
 * Handles the reply to LuckyPackageManager.tryLucky. When both codes are 0 it adds or replaces the
 * won package. The listener hears success whenever the result code is 0.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.user.net.CommReply;

class TryLuckyCallback implements ResponseListener {
	final LuckyPackageManager manager;
	final LuckyTryCallback listener;
	
	TryLuckyCallback(LuckyPackageManager manager, LuckyTryCallback listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (resultCode != NetBase.RESULT_SESSION_EXPIRED) {
            // add to package
            AdvLuckyTryReply tryReply = (AdvLuckyTryReply) reply;
			if (tryReply.getResultCode() == 0) { // 网络正常
				if (tryReply.getReplyCode() == 0) {
					// Only a zero reply code carries a package; updatePackage replaces any entry
					// with the same id.
					manager.updatePackage(LuckyPackageManager.fromTryReply(tryReply));
				}

				if (listener != null) {
					// Success here means only that the network call worked; the listener must
					// check the reply code, for example a reply code of 1 with true.
					listener.onTryResult(true, tryReply.getReplyCode(),
							tryReply.getMessage(), tryReply);
				}
			} else {
				if (listener != null) {
					// A non-zero result code and an expired session give the listener the same
					// no-network message.
					listener.onTryResult(false, 0, "没有可用网络，请稍后再试", null);
				}
			}
        } else {
            if (listener != null) {
				listener.onTryResult(false, 0, "没有可用网络，请稍后再试", null);
			}
        }		
	}
	
}
