/*
 * Carries the fields of an advertising configuration request on top of CommRequest: eight int
 * fields whose names echo the content fields of AdvConfigReply, and one uid code string. The
 * accessors only read and write these fields, so an unset int field reads 0 and the uid code reads
 * null.
 */
package com.jaldania.net.param;

/**
 * ClassName: AdvConfigRequest. <br/>
 */
public class AdvConfigRequest extends CommRequest {
	/**
	 * Primitive int, so unlike the matching Integer in AdvConfigReply it can never be null and
	 * reads 0 until setBNet163 is called.
	 */
	private int bNet163;
	/**
	 * 轮盘菜单界面主页轮播广告
	 */
	private int bPanningMainBanner;
	
	/**
     * 轮盘菜单界面位置2广告
     */
    private int bPanning2Banner;
	
	/**
     * 轮盘菜单界面位置3广告
     */
    private int bPanning3Banner;
    
    /**
     * 壁纸
     */
    private int bBrandWallpaper;
    
    /**
     * 商家活动/任务
     */
    private int bBrandTask;
    
    /**
     * 应用&商家广告
     */
    private int bRecommend;
    
    /**
     * 悦趣抽奖轮播
     */
    private int bYiquMainBanner;
    
    /**
     * uid码
     */
    private String uidcode;
	

    public int getBNet163() {
		return bNet163;
	}
	public void setBNet163(int bNet163) {
		this.bNet163 = bNet163;
	}
	public int getBPanningMainBanner() {
		return bPanningMainBanner;
	}
	public void setBPanningMainBanner(int bPanningMainBanner) {
		this.bPanningMainBanner = bPanningMainBanner;
	}
	public int getBPanning2Banner() {
		return bPanning2Banner;
	}
	public void setBPanning2Banner(int bPanning2Banner) {
		this.bPanning2Banner = bPanning2Banner;
	}
	public int getBPanning3Banner() {
		return bPanning3Banner;
	}
	public void setBPanning3Banner(int bPanning3Banner) {
		this.bPanning3Banner = bPanning3Banner;
	}
	public int getBBrandWallpaper() {
		return bBrandWallpaper;
	}
	public void setBBrandWallpaper(int bBrandWallpaper) {
		this.bBrandWallpaper = bBrandWallpaper;
	}
	public int getBBrandTask() {
		return bBrandTask;
	}
	public void setBBrandTask(int bBrandTask) {
		this.bBrandTask = bBrandTask;
	}
	public int getBRecommend() {
		return bRecommend;
	}
	public void setBRecommend(int bRecommend) {
		this.bRecommend = bRecommend;
	}
	public int getBYiquMainBanner() {
		return bYiquMainBanner;
	}
	public void setBYiquMainBanner(int bYiquMainBanner) {
		this.bYiquMainBanner = bYiquMainBanner;
	}
	/**
	 * Null until setUidcode is called; nothing here checks the value for null or emptiness before
	 * it is stored or returned.
	 */
	public String getUidcode() {
		return uidcode;
	}
	public void setUidcode(String uidcode) {
		this.uidcode = uidcode;
	}	
	

}
