package com.jaldania.request.api;

import com.jaldania.appconfig.Account;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.action.param.RegisterRequest;
import com.jaldania.user.net.NetParam;

public class RegisterApi extends NetBase {
	final String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	private ResponseListener listener4;
	
	
	public RegisterApi requestRegisterCode(String mobile, boolean forNewAccount, ResponseListener l) {
		listener4 = l;
		RegisterRequest req = new RegisterRequest();
		req.setMobile(mobile);
		// A non-empty mobile is sent as "member"; a null or empty one is sent as "experience".
		req.setType((mobile!=null&& !mobile.isEmpty())?"member":"experience");
		req.setReqId(NetParam.getReqId());
		prepareRequest(req);
		
		// For a new account the URL goes straight to beginRequest, so sent stays false and no
		// session is kept. Only the password-reset path calls setRequestUrl with the stored
		// session.
		beginRequest(forNewAccount?NetParam.URL_GET_REG_CODE:
			setRequestUrl(NetParam.URL_GET_REG_CODE_FOR_PWD_RST, Account.getSession()));
		setReplyClass(RegisterReply.class);
		setListener(l);
		
		return this;
		
	}
}
