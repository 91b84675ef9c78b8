/*
 * Detail for the wallpaper-type card, holding one nullable Integer count.
 */
package com.jaldania.user.action.param;

// 壁纸数量
public class PanningWallpaper {
    private Integer expireNum; // 已失效数量

    public Integer getExpireNum() {
        return expireNum;
    }

    public void setExpireNum(Integer expireNum) {
        this.expireNum = expireNum;
    }
}
