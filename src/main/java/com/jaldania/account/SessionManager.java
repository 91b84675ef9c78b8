package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.DeviceInfoApi;
import com.jaldania.request.api.LoginApi;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.request.api.ServerTimeApi;
import com.jaldania.user.log.UidHistory;
import com.jaldania.util.DebugLog;

public class SessionManager {

	private static SessionManager instance;

	private SessionManager() {
	}

	/**
	 * Lazy singleton. The null check is repeated inside the synchronized createInstance, so two
	 * racing callers still create one instance.
	 */
	public static SessionManager getInstance() {
		if (instance == null)
			SessionManager.createInstance();
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null)
			instance = new SessionManager();
	}

	/**
	 * 使用已保存的 uid 和 session 登录并加载应用配置
	 * 
	 * @param listener
	 *            回调
	 */
	public void updateConfigInfo(LoginCallback listener) {
		updateConfigInfo(listener, null, null);
	}

	/**
	 * 使用给定的 uid 和 session 加载应用配置
	 * 
	 * @param listener
	 *            回调
	 * @param uid
	 *            用户 uid，为空表示使用已保存的 uid 和 session
	 * @param session
	 *            验证标记
	 */
	public void updateConfigInfo(LoginCallback listener, String uid,
			String session) {
		// Each request carries its own callback, so every reply reaches the listener of its own
		// call.
		ResponseListener callback = new AppInitCallback(this, listener);
		// Stays false until AppInitCallback gets a successful reply. A failed or expired login
		// leaves it false.
		ServerConfig.setUpdateConfigDone(false);

		if (uid == null)
			// 使用session 登录
			RequestLoop.addRequest(new LoginApi().initUserData(
					UserProfile.getUid(), Account.getSession(), callback));
		else
			RequestLoop.addRequest(new LoginApi().initUserData(uid,
					session, callback));
	}

	public void uploadMobileInfo() {
		String uid = UserProfile.getUid();
		// DeviceUploadCallback records the uid only after a successful upload, so each uid uploads
		// at most once once that succeeds.
		if (UidHistory.isExist(uid)) {
			DebugLog.debug("UidHistory", String.format(
					"uid %s already in history, no device upload", uid));
			return;
		}

		if (DeviceInfoApi.getUploaded()) {
			DebugLog.debug("", "mobile info is uploading, do nothing");
			return;
		}

		DebugLog.debug("", String.format(
				"NetUploadMobileInfo, start upload mobile info, account = %s",
				Account.getAccount()));

		// Set before the request and cleared by DeviceUploadCallback on every response, so only
		// one upload runs at a time.
		DeviceInfoApi.setUploaded(true);

		RequestLoop.addRequest(new DeviceInfoApi().uploadDeviceInfo(uid, uid,
				Account.getSession(), new DeviceUploadCallback(this, uid)));
	}

	/**
	 * 请求服务器时间，结果通过 listener 返回
	 * 
	 * @param listener
	 *            回调
	 */
	public void getServerTime(LoginCallback listener) {
		// Reports to the listener passed here, not the stored login listener.
		RequestLoop.addRequest(new ServerTimeApi().getServerTime(new LoadAppInitCallback(this, listener)));
	}
}
