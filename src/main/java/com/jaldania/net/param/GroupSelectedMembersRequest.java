package com.jaldania.net.param;

import java.util.List;

/**
 * Asks for the member records of the given users in one group.
 */
public class GroupSelectedMembersRequest extends CommRequest {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	private List<Long> uidList;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public List<Long> getUidList() {
		return uidList;
	}

	public void setUidList(List<Long> uidList) {
		this.uidList = uidList;
	}
}
