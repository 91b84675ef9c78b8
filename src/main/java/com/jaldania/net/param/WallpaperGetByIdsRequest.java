package com.jaldania.net.param;

import java.util.List;

public class WallpaperGetByIdsRequest extends CommRequest {
	private List<Long> ids;

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
