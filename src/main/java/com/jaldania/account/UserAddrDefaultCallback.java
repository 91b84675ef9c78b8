/*
 * Turns a set-default reply into a success flag and the server message for
 * UserAddrDefaultListener; manager.defaultId is not changed and keeps the value from the last
 * query.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * 设置用户默认地址时的回调
 */
class UserAddrDefaultCallback implements ResponseListener {
	final UserAddrManager manager;
	final UserAddrDefaultListener listener;

	UserAddrDefaultCallback(UserAddrManager manager, UserAddrDefaultListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Only RESULT_DONE is success; every other reply code reports failure.
		if (replyCode == NetBase.RESULT_DONE) 
		{
			listener.onDefaultSet(true, message);
		}
		else
		{
			listener.onDefaultSet(false, message);
		}
	}
}
