/*
 * Sends the user's feedback text together with their uid to the session-bound feedback URL and
 * expects a SuggestReply.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.SuggestReply;
import com.jaldania.user.action.param.SuggestRequest;
import com.jaldania.user.net.NetParam;

public class SuggestApi extends NetBase {

	// 用户意见反馈
	public SuggestApi suggest(String uid, String session, String suggest, ResponseListener listener) {
		// No request id is set on this request.
		SuggestRequest req = new SuggestRequest();
		req.setSuggest(suggest);
		req.setUid(uid);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_USER_SUGGEST, session));
		setReplyClass(SuggestReply.class);
		setListener(listener);
		return this;
	}
}
