package com.jaldania.account;

import com.jaldania.user.action.param.UserAddr;

import java.util.ArrayList;

/**
 * 查询用户地址的listener
 */
public interface UserAddrQueryListener {
	/**
	 * @param hasDone 是否查询成功
	 * @param msg 服务器返回消息
	 * @param defaultId 默认地址id
	 * @param userAddrList 地址列表
	 */
    public void onQueried(boolean hasDone, String msg, Long defaultId, ArrayList<UserAddr> userAddrList);
}
