/*
 * Builds a log request with key type "log", aimed at a caller-supplied URL, and also records a
 * fallback URL for whatever sends it.
 */
package com.jaldania.request.api;

import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.CommRequest;

public class LogApi extends NetBase {
	
	public LogApi requestLog(String logUrl, String fallbackUrl, ResponseListener l) {
		CommRequest req = new CommRequest();
		req.setKeyType("log");
		prepareRequest(req);
		// Called without setRequestUrl, so isSent stays false and no session is recorded for this
		// request.
		beginRequest(logUrl);
		setFallbackUrl(fallbackUrl);
		setReplyClass(CommReply.class);
		setListener(l);
		
		return this;
	}

}
