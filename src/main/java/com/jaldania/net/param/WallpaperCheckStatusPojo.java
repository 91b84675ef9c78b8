package com.jaldania.net.param;

import com.jaldania.user.action.param.AdvCheckStatePojo;

/**
 * One held wallpaper in a WallpaperCheckStatusRequest: its id and update_time.
 */
public class WallpaperCheckStatusPojo extends AdvCheckStatePojo {

	public WallpaperCheckStatusPojo(Long id, Long update_time) {
		super(id, update_time);
	}
}
