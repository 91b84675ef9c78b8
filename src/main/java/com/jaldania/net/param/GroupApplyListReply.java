/*
 * Reply wrapping one list of GroupMemberPojo entries. The getter returns the stored list itself,
 * so changes a caller makes to it show in the reply.
 */
package com.jaldania.net.param;

import java.util.List;

/**
 *	加入社团：社团审核管理—申请列表 Reply
 */

public class GroupApplyListReply extends CommReply {
	
	/** serialVersionUID **/
	private static final long serialVersionUID = -2930897771579795296L;
	
	/** 返回体  **/
	private List<GroupMemberPojo> members;

	public List<GroupMemberPojo> getMembers() {
		return members;
	}

	public void setMembers(List<GroupMemberPojo> members) {
		this.members = members;
	}
}
