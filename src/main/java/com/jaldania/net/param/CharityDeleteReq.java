package com.jaldania.net.param;

import java.util.List;

/**
 * Removes the everyday-donation entries with these ids.
 */
public class CharityDeleteReq extends CommRequest {

	private static final long serialVersionUID = 1L;

	private List<Long> ids;

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
