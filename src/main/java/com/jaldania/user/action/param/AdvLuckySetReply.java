/*
 * Plain holder for a try count and two Long coin amounts on top of CommReply; each is boxed and
 * stays null until set, so unboxing an unset one throws NullPointerException.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * @Description: 设置中奖码额外属性
 */
public class AdvLuckySetReply extends CommReply {
    
    /** 
     * 抽奖次数 
     */
    private Integer tryNum;
	
	/**
	 * 实际获得的元宝数
	 */
	private Long awardWincoin;
	
	/**
	 * 当前总元宝数
	 */
	private Long wincoin;

	public Integer getTryNum() {
		return tryNum;
	}

	public void setTryNum(Integer tryNum) {
		this.tryNum = tryNum;
	}

	public Long getAwardWincoin() {
		return awardWincoin;
	}

	public void setAwardWincoin(Long awardWincoin) {
		this.awardWincoin = awardWincoin;
	}

	public Long getWincoin() {
		return wincoin;
	}

	public void setWincoin(Long wincoin) {
		this.wincoin = wincoin;
	}

}
