package com.jaldania.net.param;

import java.util.List;

/**
 * A banner slot of the configuration: its pictures.
 */
public class PanningBannerPojo {
	private List<PanningBannerImagePojo> panningBannerImages;

	public List<PanningBannerImagePojo> getPanningBannerImages() {
		return panningBannerImages;
	}

	public void setPanningBannerImages(List<PanningBannerImagePojo> panningBannerImages) {
		this.panningBannerImages = panningBannerImages;
	}
}
