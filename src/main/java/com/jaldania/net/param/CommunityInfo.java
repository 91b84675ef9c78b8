package com.jaldania.net.param;

import java.io.Serializable;

/**
 * One community of the user's lists: type 1 an association group (id of its project, chatId of
 * its group chat), type 2 a charity project; orgId is the organisation running it (assn_id or
 * commonweal_id), which a donation names.
 */
public class CommunityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;

	private Integer type;

	private Long orgId;

	private String chatId;

	private String title;

	private String titleImg;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleImg() {
		return titleImg;
	}

	public void setTitleImg(String titleImg) {
		this.titleImg = titleImg;
	}
}
