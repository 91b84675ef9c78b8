/*
 * Fires a diagnostic request with key type "test" at a caller-supplied URL, with an optional
 * session, a fallback URL, and a reply class that defaults to CommReply.
 */
package com.jaldania.request.api;

import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.util.DebugLog;

public class NetTestApi extends NetBase {

	// 网络测试
	public NetTestApi runNetTest(String url, String fallbackUrl, boolean debug, Class replyClass, String session, ResponseListener listener) {

		CommRequest req = new CommRequest();
		req.setKeyType("test");
		prepareRequest(req);
		DebugLog.debug("NetTest", "NetTest.url = " + url);
		// A null session means the URL is used unchanged.
		if (session == null) {
			beginRequest(url);
		} else {
			beginRequest(setRequestUrl(url, session));
		}

		setFallbackUrl(fallbackUrl);
		setTag(debug ? "log" : "param");

		setReplyClass(replyClass == null ? CommReply.class : replyClass);
		setListener(listener);
		return this;
	}
}
