package com.jaldania.manager;

import com.jaldania.net.param.WallpaperPojo;

/**
 * A wallpaper kept on the phone (GlobalWallpaper's local list) and whether it is selected for
 * the lock screen (1) or not (0).
 */
public class LocalItem {
	WallpaperPojo wallpaper;
	Integer selected;

	public WallpaperPojo getWallpaper() {
		return wallpaper;
	}

	public void setWallpaper(WallpaperPojo wallpaper) {
		this.wallpaper = wallpaper;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}
}
