/*
 * Request naming one group user id and an isAgree flag held as an Integer. Neither value is
 * checked here, so any integer or null passes through.
 */
package com.jaldania.net.param;

public class GroupVerifyRequest extends CommRequest{

	private static final long serialVersionUID = 9210891924202257317L;
	
	private Long groupUserId;

	private Integer isAgree;

	public Long getGroupUserId() {
		return groupUserId;
	}

	public void setGroupUserId(Long groupUserId) {
		this.groupUserId = groupUserId;
	}

	public Integer getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(Integer isAgree) {
		this.isAgree = isAgree;
	}
	
}
