/*
 * Request carrying a Long group id plus a title string and a body string. All three fields are
 * plain holders: the setters accept null or empty values as given, and nothing here limits text
 * length.
 */
package com.jaldania.net.param;

public class GroupBillboardRequest extends CommRequest {

	/** serialVersionUID **/
	private static final long serialVersionUID = 9210891924202257317L;
	
	/** 社团id **/
	private Long groupId;
	/** 上墙名 **/
	private String billtitle;
	/** 上墙内容 **/
	private String billboard;
	
	
	public Long getGroupId() {
		return groupId;
	}
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	public String getBilltitle() {
		return billtitle;
	}
	public void setBilltitle(String billtitle) {
		this.billtitle = billtitle;
	}
	public String getBillboard() {
		return billboard;
	}
	public void setBillboard(String billboard) {
		this.billboard = billboard;
	}
	
}
