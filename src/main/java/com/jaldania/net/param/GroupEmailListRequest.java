package com.jaldania.net.param;

/**
 * Asks for the addresses the weekly report of one group goes to.
 */
public class GroupEmailListRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Integer groupType;

	private Long groupId;

	public Integer getGroupType() {
		return groupType;
	}

	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
