package com.jaldania.account;

import com.jaldania.user.action.param.UserAddr;

/**
 * 增加用户地址的listener
 */
public interface UserAddrAddListener {
	/**
	 * @param hasDone 是否成功
	 * @param msg 服务器返回消息
	 * @param addr 新增的地址项
	 */
    public void onAdded(boolean hasDone, String msg, UserAddr addr);
}
