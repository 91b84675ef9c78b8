/*
 * Request carrying one UserAddr object, which is stored unchanged and may be null.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.UserAddr;

public class UserAddrAddRequest extends CommRequest{	
	
	private static final long serialVersionUID = -949848218996191025L;
	private UserAddr userAddr;

	public UserAddr getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(UserAddr userAddr) {
		this.userAddr = userAddr;
	}
	
}
