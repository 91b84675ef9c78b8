/*
 * Request for suggestions carrying a last_suggest_id, a size, an activity and a client_version.
 */
package com.jaldania.net.param;

public class SuggestListRequest extends CommRequest{

	private Long last_suggest_id;
	
	/**
	 * size is a primitive int, so it is 0 rather than null when unset, unlike GroupMembersRequest,
	 * whose size starts at 10. last_suggest_id is boxed and stays null until set.
	 */
	private int size;
	
	private String activity;
	
	private String client_version;

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public Long getLast_suggest_id() {
		return last_suggest_id;
	}

	public void setLast_suggest_id(Long last_suggest_id) {
		this.last_suggest_id = last_suggest_id;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

}
