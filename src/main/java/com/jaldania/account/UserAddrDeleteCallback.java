/*
 * Turns a delete-address reply into a success flag and the server message for
 * UserAddrDeleteListener; the cached address list is not changed here.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * 删除用户地址时的回调
 */
class UserAddrDeleteCallback implements ResponseListener {
	final UserAddrManager manager;
	final UserAddrDeleteListener listener;

	UserAddrDeleteCallback(UserAddrManager manager, UserAddrDeleteListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Only RESULT_DONE is success; every other reply code reports failure.
		if (replyCode == NetBase.RESULT_DONE) 
		{
			listener.onDeleted(true, message);
		}
		else
		{
			listener.onDeleted(false, message);
		}
	}
}
