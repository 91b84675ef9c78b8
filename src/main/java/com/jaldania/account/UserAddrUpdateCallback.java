/*
 * Turns an update-address reply into a success flag and the server message for
 * UserAddrUpdateListener; the cached address list is not changed here.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * 修改用户地址时的回调
 */
class UserAddrUpdateCallback implements ResponseListener {
	final UserAddrManager manager;
	final UserAddrUpdateListener listener;

	UserAddrUpdateCallback(UserAddrManager manager, UserAddrUpdateListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Only RESULT_DONE is success; every other reply code reports failure.
		if (replyCode == NetBase.RESULT_DONE) 
		{
			listener.onUpdated(true, message);
		}
		else
		{
			listener.onUpdated(false, message);
		}
	}
}
