package com.jaldania.net.param;

import java.util.List;

/**
 * Reply to a login that asked for the configuration too: the session and the wallpapers chosen
 * for the lock screen.
 */
public class LoginConfigReply extends CommReply {
	private String uid;
	private String session;
	private String utag;
	private List<WallpaperPojo> wallpapers;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public String getUtag() {
		return utag;
	}

	public void setUtag(String utag) {
		this.utag = utag;
	}

	public List<WallpaperPojo> getWallpapers() {
		return wallpapers;
	}

	public void setWallpapers(List<WallpaperPojo> wallpapers) {
		this.wallpapers = wallpapers;
	}
}
