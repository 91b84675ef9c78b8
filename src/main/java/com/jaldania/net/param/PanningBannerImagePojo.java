package com.jaldania.net.param;

/**
 * One banner picture: image, caption, and what a tap opens (type, forward).
 */
public class PanningBannerImagePojo {
	private String image;
	private String caption;
	private Integer type;
	private String forward;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}
}
