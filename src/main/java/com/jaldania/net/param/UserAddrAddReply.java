/*
 * Reply returning one UserAddr object. The class keeps the reference it is handed and changes
 * nothing in it.
 */
package com.jaldania.net.param;

import com.jaldania.user.action.param.UserAddr;

public class UserAddrAddReply extends CommReply{

	private static final long serialVersionUID = -6895981284854549957L;
	
	private UserAddr userAddr;

	public UserAddr getUserAddr() {
		return userAddr;
	}

	public void setUserAddr(UserAddr userAddr) {
		this.userAddr = userAddr;
	}
	
}
