package com.jaldania.account;

/**
 * 修改用户地址的listener
 */
public interface UserAddrUpdateListener {
	/**
	 * @param hasDone 是否成功
	 * @param msg 服务器返回消息
	 */
    public void onUpdated(boolean hasDone, String msg);
}
