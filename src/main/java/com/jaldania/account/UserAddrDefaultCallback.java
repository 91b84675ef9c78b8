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
	public void onResponse(int requestType, int resultCode, String msg, CommReply reply) {
		// Success means RESULT_DONE only. The reply body is not read, and the cached default id is
		// left unchanged.
		if (resultCode == NetBase.RESULT_DONE) 
		{
			listener.onDefaultSet(true, msg);
		}
		else
		{
			listener.onDefaultSet(false, msg);
		}
	}
}
