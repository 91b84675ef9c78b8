package com.jaldania.net.param;

/**
 * Today's sign-in to one group.
 */
public class SigninRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
}
