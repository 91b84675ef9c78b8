/*
 * Reply holding a list of GroupEmailEntity records. The list starts as an explicit null and stays
 * null unless setList is called.
 */
package com.jaldania.net.param;

import java.util.List;

/**
 * 邮箱地址列表
 */

public class GroupEmailListReply extends CommReply {
	
	/** serialVersionUID **/
	private static final long serialVersionUID = -5307001001735202414L;
	
	/** 邮箱列表信息 **/
	private List<GroupEmailEntity> list = null;

	public List<GroupEmailEntity> getList() {
		return list;
	}
	public void setList(List<GroupEmailEntity> list) {
		this.list = list;
	}

}
