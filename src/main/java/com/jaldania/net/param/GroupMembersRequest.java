/*
 * Request naming a group, a lastId, a lastUpdateTime and a size. Only size starts with a value;
 * the other three fields are null until set.
 */
package com.jaldania.net.param;

public class GroupMembersRequest extends CommRequest{

	private static final long serialVersionUID = 9210891924202257317L;
	
	/**
	 * Ten entries: the value that size takes on every new instance unless setSize replaces it.
	 */
	public static final int DEFAULT_LIST_SIZE = 10;
	
	private Long groupId;
	
	private Long lastId;
	
	private Long lastUpdateTime;
	
	/**
	 * Initialized here instead of left null, so a request that never calls setSize still reports
	 * 10. setSize(null) makes it null again, and nothing clamps zero or negative values.
	 */
	private Integer size = DEFAULT_LIST_SIZE;

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Long getLastId() {
		return lastId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public Long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
}
