package com.jaldania.net.param;

/**
 * ClassName: AdvShareReply. <br/>
 */
public class AdvShareReply extends CommReply {
	/**
	 * The shared advertisement reuses WallpaperPojo and is null until set.
	 */
	private WallpaperPojo adv;

	public WallpaperPojo getAdv() {
		return adv;
	}

	public void setAdv(WallpaperPojo adv) {
		this.adv = adv;
	}

}
