package com.jaldania.net.param;

import java.io.Serializable;

/**
 * One member (or join request) of a group: groupUserId is the membership record, uid the user;
 * isManager 1 for the group's manager, 0 otherwise; updated in milliseconds.
 */
public class GroupMemberPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long groupUserId;

	private Long uid;

	private String nickName;

	private String avatar;

	/** an int, so that it goes into an Intent as an int extra **/
	private int isManager;

	private Long updated;

	public Long getGroupUserId() {
		return groupUserId;
	}

	public void setGroupUserId(Long groupUserId) {
		this.groupUserId = groupUserId;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsManager() {
		return isManager;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public Long getUpdated() {
		return updated;
	}

	public void setUpdated(Long updated) {
		this.updated = updated;
	}
}
