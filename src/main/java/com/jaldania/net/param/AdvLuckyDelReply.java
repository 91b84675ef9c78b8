package com.jaldania.net.param;

/**
 * @Description: 删除用户中奖码
 */
public class AdvLuckyDelReply extends CommReply {
	
}
