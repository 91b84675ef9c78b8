/*
 * Request that names a group and pages through its entries using a lastId cursor and a size limit.
 */
package com.jaldania.net.param;

/**
 *	加入社团：社团审核管理—申请列表 Request
 */

public class GroupApplyListRequest extends CommRequest {
	
	/** serialVersionUID **/
	private static final long serialVersionUID = -1102055615410604108L;

	/** 社团id **/
	private Long groupId;
	
	/** 大于等于此ID的最近动态（包含此ID） **/
	private Long lastId;

	/** 查询数量 **/
	private Integer size = 10;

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

	/**
	 * Replaces the default of 10 without any bounds check; passing null leaves no size at all.
	 */
	public void setSize(Integer size) {
		this.size = size;
	}
}
