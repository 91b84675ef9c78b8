package com.jaldania.net.param;

/**
 * One page of a category's wallpapers: size of them after lastId.
 */
public class WallpaperGetByPageRequest extends CommRequest {
	private Long category;
	private Long lastId;
	private int size;

	public Long getCategory() {
		return category;
	}

	public void setCategory(Long category) {
		this.category = category;
	}

	public Long getLastId() {
		return lastId;
	}

	public void setLastId(Long lastId) {
		this.lastId = lastId;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
