/*
 * Request carrying suggestion text along with activity and client_version strings. These are the
 * same two context fields that SuggestListRequest carries, and all three are null until set.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class SuggestRequest extends CommRequest{

	private String suggest;
	
	private String activity;
	
	private String client_version;

	public String getSuggest() {
		return suggest;
	}

	public void setSuggest(String suggest) {
		this.suggest = suggest;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public String getClient_version() {
		return client_version;
	}

	public void setClient_version(String client_version) {
		this.client_version = client_version;
	}

	
	
}
