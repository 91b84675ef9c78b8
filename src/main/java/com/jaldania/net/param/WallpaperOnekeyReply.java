/*
 * Reply payload adding a list of WallpaperPojo to CommReply; it stays null until set.
 */
package com.jaldania.net.param;

import java.util.List;

public class WallpaperOnekeyReply extends CommReply {
	private List<WallpaperPojo> wallpapers;

	public List<WallpaperPojo> getWallpapers() {
		return wallpapers;
	}

	public void setWallpapers(List<WallpaperPojo> wallpapers) {
		this.wallpapers = wallpapers;
	}
}
