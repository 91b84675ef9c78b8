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
	public void onResponse(int requestType, int resultCode, String msg, CommReply reply) {
		// Only RESULT_DONE is success. The reply body is not read, and the cached address list is
		// not updated.
		if (resultCode == NetBase.RESULT_DONE) 
		{
			listener.onUpdated(true, msg);
		}
		else
		{
			listener.onUpdated(false, msg);
		}
	}
}
