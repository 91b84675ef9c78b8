/*
 * Builds the registration requests: asking for a verification code, checking a nickname,
 * registering an experience account through a channel or a member account, and checking a code.
 * Each method fills a RegisterRequest, runs prepareRequest, and records the URL, reply class and
 * listener. Only requestRegisterCode with forNewAccount false, and checkForgetRegCode, go through
 * setRequestUrl with Account.getSession(). The others pass a bare URL to beginRequest, so isSent
 * stays false and no session is recorded for them.
 */
package com.jaldania.request.api;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.action.param.RegisterRequest;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.SysInfo;

public class RegisterApi extends NetBase {
	final String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	private ResponseListener listener4;
	/**
	 * Set by checkNickName, registerMember, checkRegCode and checkForgetRegCode, each time to the
	 * listener also given to setListener; the other two methods leave it unchanged.
	 */
	private ResponseListener callback;
	/**
	 * password and mobile are stored only by registerMember.
	 */
	private String password;
	private String mobile;
	/**
	 * Computed the same way as methodName, so both fields hold the same method name.
	 */
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();
	
	
	public RegisterApi requestRegisterCode(String mobile, boolean forNewAccount, ResponseListener l) {
		listener4 = l;
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		// A non-empty mobile gives type "member"; a null or empty mobile gives "experience".
		req.setType((mobile!=null&& !mobile.isEmpty())?"member":"experience");
		req.setReqId(NetParam.getReqId());
		prepareRequest(req);
		
		// Java evaluates only the chosen branch, so setRequestUrl and Account.getSession run only
		// when forNewAccount is false; for a new account the URL is recorded without a session.
		beginRequest(forNewAccount?NetParam.URL_GET_REG_CODE:
			setRequestUrl(NetParam.URL_GET_REG_CODE_FOR_PWD_RST, Account.getSession()));
		setReplyClass(RegisterReply.class);
		setListener(l);
		
		return this;
		
	}

	/**
	 * 检查昵称是否重复
	 * 
	 * @param nickName
	 * @param callback
	 * @return
	 */
	public RegisterApi checkNickName(String nickName, ResponseListener callback) {
		this.callback = callback;

		RegisterRequest req = new RegisterRequest();
		req.setNickName(nickName);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(NetParam.URL_CHECK_NICK_NAME);
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}

	// 注册（分享渠道）
	public RegisterApi registerWithChannel(String channelPerson, String channelMarket, ResponseListener listener) {
		RegisterRequest req = new RegisterRequest();
		req.setType("experience");
		req.setReqId(NetParam.getReqId());
		req.setChannelPerson(channelPerson);
		req.setChannelMarket(channelMarket);
		// Device code, version name and package name come from SysInfo; registerMember sets the
		// same three fields.
		req.setUidcode(SysInfo.getUidCode());
		req.setAppVersion(SysInfo.getVersionName());
		req.setProduct(SysInfo.getAppPackageName());

		prepareRequest(req);
		beginRequest(NetParam.URL_REGISTER);
		setReplyClass(RegisterReply.class);
		setListener(listener);
		return this;
	}

	// 注册
	public RegisterApi registerMember(String mobile, String password, String nickName, boolean gender, String vcode, boolean sendChannel, ResponseListener callback) {
		this.callback = callback;
		this.password = password;
		this.mobile = mobile;

		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setPassword(password);
		req.setVcode(vcode);

		// A null or empty nickname is skipped, so no nickname is set on the request in that case.
		if (nickName != null && !nickName.isEmpty())
			req.setNickName(nickName);

		// true is sent as "1" and false as "0".
		req.setGender(gender ? "1" : "0");
		req.setType("member");
		// The current profile's uid is attached only when sendChannel is true.
		if (sendChannel)
		{
			req.setUid(UserProfile.getUid());
		}
		req.setReqId(NetParam.getReqId());
		req.setUidcode(SysInfo.getUidCode());
		req.setAppVersion(SysInfo.getVersionName());
		req.setProduct(SysInfo.getAppPackageName());

		prepareRequest(req);
		beginRequest(NetParam.URL_REGISTER);
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}

	/**
	 * 检查验证码
	 * 
	 * @param mobile
	 * @param vcode
	 * @param callback
	 * @return
	 */
	public RegisterApi checkRegCode(String mobile, String vcode, ResponseListener callback) {
		this.callback = callback;
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setVcode(vcode);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(NetParam.URL_CHECK_REG_CODE);
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}

	// 忘记密码时的检测
	public RegisterApi checkForgetRegCode(String mobile, String vcode, ResponseListener callback) {
		this.callback = callback;
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setVcode(vcode);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		// Unlike checkRegCode, this check records the current account session along with the URL.
		beginRequest(setRequestUrl(NetParam.URL_CHECK_FORGET_REG_CODE, Account.getSession()));
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}
}
