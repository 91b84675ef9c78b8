package com.jaldania.net.param;

/**
 * Names one group (apply to join, management, and the like).
 */
public class GroupRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
