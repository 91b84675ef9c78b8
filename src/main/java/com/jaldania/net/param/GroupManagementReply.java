/*
 * Reply for a group's management view. It holds a member count, a list of member entries, a
 * pending apply count, a manager flag, a member limit and a level, each stored as set with no
 * checks.
 */
package com.jaldania.net.param;

import java.util.List;

public class GroupManagementReply extends CommReply{

	private static final long serialVersionUID = -6607408035694941281L;
	
	/**
	 * memberCount is set separately from list, and nothing here ties it to list.size(), so the two
	 * can differ.
	 */
	private Integer memberCount;

	/**
	 * The list reference is kept exactly as passed. It is not copied, and it stays null when no
	 * list is set.
	 */
	private List<GroupMemberPojo> list;
	
	/**
	 * applyCount is a boxed count with no link to any list in this reply, so it is null rather
	 * than 0 when unset.
	 */
	private Integer applyCount;
	
	//1是管理员，0普通用户
	private Integer isManager;
	
	//人数限制
	private Integer memberMax;
	
	//等级
	private Integer level;

	public Integer getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}

	public List<GroupMemberPojo> getList() {
		return list;
	}

	public void setList(List<GroupMemberPojo> list) {
		this.list = list;
	}

	public Integer getApplyCount() {
		return applyCount;
	}

	public void setApplyCount(Integer applyCount) {
		this.applyCount = applyCount;
	}

	public Integer getIsManager() {
		return isManager;
	}

	public void setIsManager(Integer isManager) {
		this.isManager = isManager;
	}

	public Integer getMemberMax() {
		return memberMax;
	}

	public void setMemberMax(Integer memberMax) {
		this.memberMax = memberMax;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
	
	
	
}
