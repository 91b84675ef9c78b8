/*
 * Holds the values of an advertising configuration reply as plain fields with getters and setters,
 * on top of CommReply: one Integer switch, four PanningBannerPojo banner fields and three lists of
 * PanningPage, PanningDown and WallpaperPojo items. Each method only reads or writes its own
 * field, so every value stays null until its setter runs, and no list is copied on the way in or
 * out.
 */
package com.jaldania.net.param;

import java.util.List;

/**
 * ClassName: AdvConfigReply. <br/>
 */
public class AdvConfigReply extends CommReply {
	/**
	 * Boxed, so it is null until set; unboxing it into an int without a null check throws
	 * NullPointerException.
	 */
	private Integer net163enable;
	/**
	 * panningMainBanner:首页轮盘页上图轮播 <br/>
	 */
	private PanningBannerPojo panningMainBanner;
	
	/**
	 * panning2Banner: 新手专区轮播 <br/>
	 */
	private PanningBannerPojo panning2Banner;
	
	/**
	 * panning3Banner: 位置3轮播 <br/>
	 */
	private PanningBannerPojo panning3Banner;
	
	/**
	 * yiquMainBanner：悦趣抽奖主页轮播<br/>
	 */
	private PanningBannerPojo yiquMainBanner;
	
	/** 
	 * 商家任务活动列表
	 */
	private List<PanningPage> brandTask;
	
	/**
	 * recommend: 编辑推荐的app<br/>
	 */
	private List<PanningDown> recommend;

	/**
	 * brandWallpaper: 推荐的壁纸<br/>
	 */
	private List<WallpaperPojo> brandWallpaper;

	/**
	 * net163enable: 网易广告活动开关<br/>
	 * @Field Integer
	 */
	public Integer getNet163enable() {
		return net163enable;
	}
	public void setNet163enable(Integer net163enable) {
		this.net163enable = net163enable;
	}

	public PanningBannerPojo getPanningMainBanner() {
		return panningMainBanner;
	}
	public void setPanningMainBanner(PanningBannerPojo panningMainBanner) {
		this.panningMainBanner = panningMainBanner;
	}
	public PanningBannerPojo getPanning2Banner() {
		return panning2Banner;
	}
	public void setPanning2Banner(PanningBannerPojo panning2Banner) {
		this.panning2Banner = panning2Banner;
	}
	public PanningBannerPojo getPanning3Banner() {
		return panning3Banner;
	}
	public void setPanning3Banner(PanningBannerPojo panning3Banner) {
		this.panning3Banner = panning3Banner;
	}
	public PanningBannerPojo getYiquMainBanner() {
		return yiquMainBanner;
	}
	public void setYiquMainBanner(PanningBannerPojo yiquMainBanner) {
		this.yiquMainBanner = yiquMainBanner;
	}
	/**
	 * Returns the list the setter stored, not a copy, so changes made through it are seen by every
	 * later caller of this reply.
	 */
	public List<PanningPage> getBrandTask() {
		return brandTask;
	}
	public void setBrandTask(List<PanningPage> brandTask) {
		this.brandTask = brandTask;
	}
	public List<PanningDown> getRecommend() {
		return recommend;
	}
	public void setRecommend(List<PanningDown> recommend) {
		this.recommend = recommend;
	}
	public List<WallpaperPojo> getBrandWallpaper() {
		return brandWallpaper;
	}
	public void setBrandWallpaper(List<WallpaperPojo> brandWallpaper) {
		this.brandWallpaper = brandWallpaper;
	}

}
