/*
 * Builds login-related requests: a trial login, an account login, a fetch of the user's initial
 * config data and a logout. Both login calls use the same fixed login URL with no session and
 * differ mainly in the type string and password; the config and logout calls attach the session to
 * their URLs. Each method fills its request, passes it to prepareRequest, calls beginRequest with
 * the URL, registers the reply class and listener, and returns this.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.AppInitInfoReply;
import com.jaldania.user.action.param.AppInitInfoRequest;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.action.param.LoginRequest;
import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.SysInfo;

public class LoginApi extends NetBase {

	private ResponseListener callback;
	private String password;
	private String account;

	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	// 试用身份登录
	public LoginApi loginExperience(String uid, ResponseListener listener) {
		LoginRequest req = new LoginRequest();
		req.setUid(uid);
		// The trial login always sends type "experience" and sets no password.
		req.setType("experience");
		req.setReqId(NetParam.getReqId());
		req.setUidcode(SysInfo.getUidCode());
		req.setAppVersion(SysInfo.getVersionName());
		req.setProduct(SysInfo.getAppPackageName());

		prepareRequest(req);
		beginRequest(NetParam.URL_LOGIN);
		setReplyClass(LoginReply.class);
		setListener(listener);
		return this;
	}

	// 登录
	public LoginApi login(String account, String password, ResponseListener callback) {
		this.callback = callback;
		this.password = password;
		this.account = account;

		LoginRequest req = new LoginRequest();
		req.setUid(account);
		req.setPassword(password);
		// A null or empty account falls back to the trial type: account "" gives "experience",
		// while account "u100" gives "member".
		req.setType(account == null || account.isEmpty() ? "experience" : "member");
		req.setReqId(NetParam.getReqId());
		req.setUidcode(SysInfo.getUidCode());
		req.setAppVersion(SysInfo.getVersionName());
		req.setProduct(SysInfo.getAppPackageName());

		prepareRequest(req);
		beginRequest(NetParam.URL_LOGIN);
		setReplyClass(LoginReply.class);
		setListener(callback);
		return this;
	}

	// 请求用户基础配置数据
	public LoginApi initUserData(String uid, String session, ResponseListener callback) {
		this.callback = callback;

		// No request id is set on this request or on the logout request, unlike the two login
		// calls.
		AppInitInfoRequest req = new AppInitInfoRequest();
		req.setUid(uid);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_INIT_USER_DATA, session));
		setReplyClass(AppInitInfoReply.class);
		setListener(callback);
		return this;
	}

	// 退出登录
	public LoginApi exitLogin(String uid, String session, ResponseListener callback) {
		this.callback = callback;

		CommRequest req = new CommRequest();
		req.setUid(uid);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_EXIT_LOGIN_STATE, session));
		setReplyClass(CommReply.class);
		setListener(callback);
		return this;
	}
}
