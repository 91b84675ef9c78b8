/*
 * Reply with two separate SuggestEntity lists, hotSuggests and suggests. They are set
 * independently, so the same entry may appear in both and either list may be null.
 */
package com.jaldania.net.param;

import java.util.List;

public class SuggestListReply extends CommReply{

	private List<SuggestEntity> hotSuggests;

	private List<SuggestEntity> suggests;

	public List<SuggestEntity> getHotSuggests() {
		return hotSuggests;
	}

	public void setHotSuggests(List<SuggestEntity> hotSuggests) {
		this.hotSuggests = hotSuggests;
	}

	public List<SuggestEntity> getSuggests() {
		return suggests;
	}

	public void setSuggests(List<SuggestEntity> suggests) {
		this.suggests = suggests;
	}
	
}
