package com.jaldania.net.param;

/**
 * Leaves (or, for its manager, dissolves) one group.
 */
public class GroupExitRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
