package com.jaldania.account;

// 处理转盘广告，领取小树金币等操作的回调函数
public interface PanningHandleListener {
	/**
	 * 结果回调函数，参数分别为：成功还是失败，提示信息，获得的币数，总币数
	 * @param awardWincoin
	 * @param wincoin
	 */
	public void onResult(boolean success, String msg, Long awardWincoin, Long wincoin);
}
