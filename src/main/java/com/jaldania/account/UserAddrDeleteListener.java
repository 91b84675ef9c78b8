package com.jaldania.account;

/**
 * 删除用户地址的listener
 */
public interface UserAddrDeleteListener {
	/**
	 * @param hasDone 是否成功
	 * @param msg 服务器返回消息
	 */
    public void onDeleted(boolean hasDone, String msg);
}
