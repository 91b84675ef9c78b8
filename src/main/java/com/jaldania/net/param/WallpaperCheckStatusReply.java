package com.jaldania.net.param;

import java.util.Map;

/**
 * Status of the wallpapers asked about, by id.
 */
public class WallpaperCheckStatusReply extends CommReply {
	private Map<Long, Integer> results;

	public Map<Long, Integer> getResults() {
		return results;
	}

	public void setResults(Map<Long, Integer> results) {
		this.results = results;
	}
}
