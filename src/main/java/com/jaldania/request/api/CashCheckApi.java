/*
 * Builds a single request carrying a password and a coin amount, recorded against the given
 * session; unlike most builders here, it sets no uid on the request.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.CashCheckReply;
import com.jaldania.user.action.param.CashCheckRequest;
import com.jaldania.user.net.NetParam;

public class CashCheckApi extends NetBase {
	public CashCheckApi requestCashCheck(String session, String pwd, long coin, ResponseListener l){
		CashCheckRequest req = new CashCheckRequest();
		req.setPassword(pwd);
		req.setCoin(coin);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CASH_CHECK_REQUEST,session));
		this.setReplyClass(CashCheckReply.class);
		this.setListener(l);		
		return this;
	}
}
