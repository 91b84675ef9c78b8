package com.jaldania.net.param;

import java.util.List;

/**
 * Sets the whole list of addresses the weekly report of one group goes to.
 */
public class GroupEmailReq extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Integer groupType;

	private Long groupId;

	private List<String> emails;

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

	public List<String> getEmails() {
		return emails;
	}

	public void setEmails(List<String> emails) {
		this.emails = emails;
	}
}
