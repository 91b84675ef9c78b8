/*
 * Request payload for an address update: it adds a single UserAddr to whatever CommRequest already
 * holds and exposes it through a plain getter and setter.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.UserAddr;

public class UserAddrUpdateRequest extends CommRequest {

	private static final long serialVersionUID = 6983802966313522526L;

	private UserAddr userAddr;

	public UserAddr getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(UserAddr userAddr) {
		this.userAddr = userAddr;
	}
}
