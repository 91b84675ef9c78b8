package com.jaldania.account;

/**
 * 设置用户默认地址的listener
 */
public interface UserAddrDefaultListener {
	/**
	 * @param hasDone 是否成功
	 * @param msg 服务器返回消息
	 */
    public void onDefaultSet(boolean hasDone, String msg);
}
