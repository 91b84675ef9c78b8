package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * @Description: 删除用户中奖码
 */
public class AdvLuckyDelReply extends CommReply {
	
}
