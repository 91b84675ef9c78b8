/*
 * Stores the queried address list and default id in UserAddrManager and hands the listener a copy
 * of the list.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.user.action.param.UserAddrQueryReply;
import com.jaldania.user.net.CommReply;

import java.util.ArrayList;

/**
 * 每次查询用户地址列表时的回调
 */
class UserAddrQueryCallback implements ResponseListener {
	final UserAddrManager manager;
	final UserAddrQueryListener listener;

	UserAddrQueryCallback(UserAddrManager manager, UserAddrQueryListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// The old list is cleared first, so a failed query leaves it empty while defaultId keeps
		// its previous value.
		if(manager.userAddrs != null){
			manager.userAddrs.clear();
		}
		if (replyCode == NetBase.RESULT_DONE) 
		{
			manager.defaultId = ((UserAddrQueryReply)reply).getDefaultId();
			manager.userAddrs = ((UserAddrQueryReply)reply).getUserAddrList();
			// The listener gets a new ArrayList, so a later clear of the cached list cannot empty
			// the one it holds.
			listener.onQueried(true, message, manager.defaultId, new ArrayList<UserAddr>(manager.userAddrs));
		}
		else
		{
			listener.onQueried(false, message, null, null);
		}
	}
}
