/*
 * Carries the one group user id that a kick-out request names, on top of the fields the base
 * request holds.
 */
package com.jaldania.net.param;

public class GroupKickoutRequest extends CommRequest{

	private static final long serialVersionUID = 7914524535379188339L;

	private Long groupUserId;

	public Long getGroupUserId() {
		return groupUserId;
	}

	public void setGroupUserId(Long groupUserId) {
		this.groupUserId = groupUserId;
	}
	
}
