package com.jaldania.request.api;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.action.param.RegisterRequest;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.SysInfo;

public class RegisterApi2 extends NetBase {

	private ResponseListener callback;
	private String password;
	private String mobile;
	/**
	 * Read once at construction. Frame 2 of the stack is normally the method that created this
	 * object.
	 */
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * 检查昵称是否重复
	 * 
	 * @param nickName
	 * @param callback
	 * @return
	 */
	public RegisterApi2 checkNickName(String nickName, ResponseListener callback) {
		this.callback = callback;

		// Only the nickname and reqId are filled; no uid or session is sent.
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
	public RegisterApi2 registerWithChannel(String channelPerson, String channelMarket, ResponseListener listener) {
		// Always registers with type "experience" and no mobile or password. The two channel
		// values are passed as given.
		RegisterRequest req = new RegisterRequest();
		req.setType("experience");
		req.setReqId(NetParam.getReqId());
		req.setChannelPerson(channelPerson);
		req.setChannelMarket(channelMarket);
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
	public RegisterApi2 registerMember(String mobile, String password, String nickName, boolean gender, String vcode, boolean sendChannel, ResponseListener callback) {
		this.callback = callback;
		this.password = password;
		this.mobile = mobile;

		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setPassword(password);
		req.setVcode(vcode);

		// A null or empty nickname is left out of the request.
		if (nickName != null && !nickName.isEmpty())
			req.setNickName(nickName);

		// true becomes "1" and false becomes "0".
		req.setGender(gender ? "1" : "0");
		req.setType("member");
		if (sendChannel)
		{
			// The uid held by UserProfile is attached only when sendChannel is true; otherwise uid
			// stays unset.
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
	public RegisterApi2 checkRegCode(String mobile, String vcode, ResponseListener callback) {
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
	public RegisterApi2 checkForgetRegCode(String mobile, String vcode, ResponseListener callback) {
		this.callback = callback;
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setVcode(vcode);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		// The session is read from Account when this runs. checkRegCode, by contrast, sends no
		// session.
		beginRequest(setRequestUrl(NetParam.URL_CHECK_FORGET_REG_CODE, Account.getSession()));
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}
}
