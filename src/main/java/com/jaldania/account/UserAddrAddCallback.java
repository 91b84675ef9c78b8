/*
 * Passes an add-address reply to UserAddrAddListener, with the address the server returns on
 * success; the manager's cached list is left as it is.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.UserAddrAddReply;
import com.jaldania.user.net.CommReply;

/**
 * 增加用户地址时的回调
 */
class UserAddrAddCallback implements ResponseListener {
	final UserAddrManager manager;
	final UserAddrAddListener listener;

	UserAddrAddCallback(UserAddrManager manager, UserAddrAddListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Only RESULT_DONE counts as success, and only then is the reply cast to UserAddrAddReply;
		// a failure passes a null address.
		if (replyCode == NetBase.RESULT_DONE) 
		{
			listener.onAdded(true, message, ((UserAddrAddReply)reply).getUserAddr());
		}
		else
		{
			listener.onAdded(false, message, null);
		}
	}
}
