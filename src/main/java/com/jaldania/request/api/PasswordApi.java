/*
 * Builds two password-reset requests: one that changes the password given the old one, and one
 * that sets a new password using a mobile verification code. Both take the session from
 * Account.getSession() rather than from a parameter.
 */
package com.jaldania.request.api;

import com.jaldania.appconfig.Account;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.action.param.RegisterRequest;
import com.jaldania.user.action.param.ResetPwdReply;
import com.jaldania.user.action.param.ResetPwdRequest;
import com.jaldania.user.net.NetParam;

public class PasswordApi extends NetBase {

	private ResponseListener callback;
	private String mobile;
	private String password;
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * 重置密码
	 * 
	 * @param oldPsw
	 * @param newPsw
	 * @param callback
	 * @return
	 */
	public PasswordApi resetPassword(String uid, String oldPsw, String newPsw, ResponseListener callback) {
		this.callback = callback;
		ResetPwdRequest req = new ResetPwdRequest();
		req.setUid(uid);
		req.setOldPwd(oldPsw);
		req.setNewPwd(newPsw);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_USER_PASSWORD_RESET, Account.getSession()));
		setReplyClass(ResetPwdReply.class);
		setListener(callback);
		return this;
	}

	// 通过手机验证码重置密码
	public PasswordApi resetPasswordWithCode(String mobile, String password, String verifyCode, ResponseListener callback) {
		// Mobile, password and listener are stored on the instance as well as in the request.
		this.callback = callback;
		this.password = password;
		this.mobile = mobile;
		// The code-based reset reuses RegisterRequest and expects a RegisterReply.
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		req.setPassword(password);
		req.setVcode(verifyCode);
		// A null or empty mobile sends type "experience"; any other value sends "member".
		req.setType(mobile == null || mobile.isEmpty() ? "experience" : "member");
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_PWD_RST, Account.getSession()));
		setReplyClass(RegisterReply.class);
		setListener(callback);
		return this;
	}
}
