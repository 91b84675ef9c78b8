package com.jaldania.net.param;

/**
 * A landing-page task as the older panning endpoints send it: the live PanningPage with its
 * title, logo and the two pictures the older screens show.
 */
public class PanningPage extends com.jaldania.user.action.param.PanningPage {
	private String title;
	private String logo;
	private String image;
	private String image2;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}
}
