package com.jaldania.net.param;

import com.jaldania.user.data.Adv;

/**
 * A wallpaper as the older wallpaper endpoints send it: an Adv with the category it is listed in
 * and its enabled flag (1 enabled, 0 not).
 */
public class WallpaperPojo extends Adv {
	private Long category;
	private Integer enabled;

	public Long getCategory() {
		return category;
	}

	public void setCategory(Long category) {
		this.category = category;
	}

	public Integer getEnabled() {
		return enabled;
	}

	public void setEnabled(Integer enabled) {
		this.enabled = enabled;
	}
}
