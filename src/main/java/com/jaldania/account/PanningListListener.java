package com.jaldania.account;

import com.jaldania.user.action.param.Panning;

import java.util.List;

// 每次加载完转盘数据时的回调函数
public interface PanningListListener {

	/**
	 * 是否需要从网络获取数据，true：需要从网络获取数据；false:使用本地已有数据
	 * @param doNet
	 */
    public void onLoadStatus(boolean doNet);
    
	/**
	 * @param msg
	 * @param pannings
	 */
    public void onLoaded(boolean success, String msg, List<Panning> pannings);
    
}
