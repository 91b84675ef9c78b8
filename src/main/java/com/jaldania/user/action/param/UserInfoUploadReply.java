/*
 * Reply payload that adds an avatar string and a boxed Integer to the user.net CommReply; both
 * stay null unless set.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class UserInfoUploadReply extends CommReply{
	private String avatar;
	private Integer full;
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public Integer getFull() {
		return full;
	}
	public void setFull(Integer full) {
		this.full = full;
	}
}
