/*
 * Reply that returns a list of group member entries together with a Long updateTime. Both start as
 * null and are only stored, never derived here.
 */
package com.jaldania.net.param;

import java.util.List;

public class GroupMembersReply extends CommReply{

	private static final long serialVersionUID = 6320324400616745005L;
	
	private List<GroupMemberPojo> members;
	
	/**
	 * The class fixes no unit or origin for updateTime, and a sender that sets no time leaves it
	 * null.
	 */
	private Long updateTime;

	public List<GroupMemberPojo> getMembers() {
		return members;
	}

	public void setMembers(List<GroupMemberPojo> members) {
		this.members = members;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	
}
