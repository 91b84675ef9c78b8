package com.jaldania.engineer.net;

import android.os.Bundle;

import com.jaldania.net.NetBase;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.TestRequest;

/**
 * Single instance that sends script cases and routes replies to NetTestMain's test listener.
 */
public class NetTestNetManager {

	/**
	 * 常量定义
	 */
	private static final String		TAG				= "NetTestNetManager";
	// A reference to the single instance of this class
	private static NetTestNetManager		instance		= null;

	/**
	 * constructor
	 */
	private NetTestNetManager() {
	}

	/**
	 * Syncronized instance
	 */
	synchronized private static void syncInit() {
		if (instance == null) {
			instance = new NetTestNetManager();
		}
	}

	/**
	 * Return the single instance
	 * @return NetTestNetManager
	 */
	public static NetTestNetManager getInstance() {
		// The first call creates the instance under the class lock in syncInit.
		if (instance == null) {
			syncInit();
		}
		return instance;
	}

	/**
	 * 上传请求
	 * 
	 * @param id
	 *            请求的ID（当网络数据协议分发时根据ID进行处理）
	 * @param url
	 *            请求的连接地址
	 * @param req
	 *            请求的内容
	 * @param isLog
	 *            请求类型为 "log" 还是 "param"
	 * @param repClass
	 *            返回的类型
	 * @param session
	 *            传入的session，为null时不使用session
	 */
	public void uploadRequest(int id, String url, String req, boolean isLog, Class repClass, String session) {
		Bundle bundle = new Bundle();
		// The case id travels with the request so the reply can be matched to its script case.
		bundle.putInt("id", id);

		NetBase netbase = new NetBase(url, new TestRequest(isLog ? "log" : "param", req), repClass, NetTestMain.getNetTestResponse(bundle));
		// With a null session the request is sent without any session.
		if (session == null) {
			netbase.setNeedSession(false);
		} else {
			netbase.setSession(session);
		}

		RequestSend.getInstance().exec(netbase);
	}

	/**
	 * 数据返回接口
	 */
	public interface OnResultListener {
		/**
		 * 处理返回
		 * 
		 * @param param
		 *            返回内容
		 */
		public void onResult(boolean success, CommReply param);
	};

}
