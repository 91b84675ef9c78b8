package com.jaldania.net.param;

/**
 * Asks for the level detail of one group.
 */
public class GroupLevelRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
