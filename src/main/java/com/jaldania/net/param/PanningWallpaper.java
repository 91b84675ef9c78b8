/*
 * Holds one boxed count, expireNum, which stays null until set.
 */
package com.jaldania.net.param;

public class PanningWallpaper {

	
	/** 
	 * 即将过期的壁纸数量
	 */
	private Integer expireNum;

	public Integer getExpireNum() {
		return expireNum;
	}

	public void setExpireNum(Integer expireNum) {
		this.expireNum = expireNum;
	}
}
