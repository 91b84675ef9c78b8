/*
 * Builds and sends one Volley POST for a NetBase request and routes the outcome to a
 * ResponseCallback. It picks the body form from the request's key type, adds the version code, and
 * adds a session id when the request asks for one. Volley then calls ReplyListener or
 * ReplyErrorListener. A missing session or a failure while queueing is reported to the callback
 * directly, so the loop still advances.
 */
package com.jaldania.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldania.account.VersionManager;
import com.jaldania.appconfig.Account;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.user.log.LogNetError;
import com.jaldania.user.net.CommRequest;
import com.jaldania.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class RequestSender {
	
	/**
	 * Created lazily on the first send and reused for every send after that.
	 */
	private static RequestQueue queue = null;

	/**
	 * Example: url "/a", version code 12 and session "s" give "/a?versionCode=12&JSESSIONID=s". A url
	 * that already has a query (a network test case's, with its own session) is continued with '&'.
	 */
	public static String buildUrl(String url, String session) {
		String sep = url.indexOf('?') < 0 ? "?" : "&";
		if (null == session) {
			return String.format("%s%sversionCode=%d", url, sep, Integer.valueOf(VersionManager.getInstance().getVersionCode()));
		}
		return  String.format("%s%sversionCode=%d&JSESSIONID=%s", url, sep, Integer.valueOf(VersionManager.getInstance().getVersionCode()), session);
	}

	public static void send(final NetBase netRequest, final ResponseCallback callback) {
		final String url = netRequest.getRequestUrl();
		final CommRequest request = netRequest.getCommRequest();
		// isSent() is read as whether the request needs a session id in its URL.
		final Boolean bNeedSession = netRequest.isSent();
		final String session2 = netRequest.getSessionUrl();
		final String curSession = Account.getSession();
		final String jsonString = netRequest.getFallbackUrl();
		final String paramKey = netRequest.getTag();
		final Class responseClass = netRequest.getReplyClass();

		Map<String, String> params = new HashMap<String, String>();
		// For "param" the CommRequest itself is serialized as JSON. For "log", and for any other
		// key type under the request's tag, the string from getFallbackUrl is sent as is.
		if (request.getKeyType().equals("param")) {
			String json = JSON.toJSONString(request);
			params.put("param", json);
			DebugLog.debug("RequestSend", "==>> Request REQ_KEY json:" + json);
		} else if (request.getKeyType().equals("log")) {
			params.put("log", jsonString);
			DebugLog.debug("RequestSend", "==>> Request LOG_KEY json:" + jsonString);
		} else {
			params.put(paramKey, jsonString);
			DebugLog.debug("RequestSend", "==>> Request TEST_KEY json:" + jsonString);
		}
		String url2 = buildUrl(url, null);
		// The session comes first from Account, then from a second Account read, and finally from
		// the request's own session url. When all three are null or empty, nothing is queued.
		if (bNeedSession.booleanValue()) {
			String session = curSession;
			if (session == null || session.isEmpty()) {
				session = Account.getSession();
			}
			if (session == null || session.isEmpty()) {
				if (session2 == null || session2.isEmpty()) {
					DebugLog.error("RequestSend", String.format("warning: url %s need session but null", url));
					callback.handleReply(NetBase.RESULT_SESSION_EXPIRED, NetBase.RESULT_FAILED, "SESSION异常", null, netRequest);
					return;
				}
				session = session2;
			}
			url2 = buildUrl(url, session);
		}
		// the session id is kept out of logged URLs
		String loggedUrl = buildUrl(url, null);
		DebugLog.debug("RequestSend", "==>> Request URL:" + loggedUrl);
		ReplyListener rsppListener = new ReplyListener(request, responseClass, callback, netRequest);
		ReplyErrorListener errorListener = new ReplyErrorListener(request, callback, netRequest);
		// 47 is '/', so only the last path segment and its query are printed, for example
		// "/a?versionCode=12".
		String url3 = loggedUrl.substring(loggedUrl.lastIndexOf(47));
		System.out.println(String.format("==>> Request URL:...%s", url3));
		if (queue == null) {
			DebugLog.debug("RequestSend", "create VolleyRequestQueue");
			queue = Volley.newRequestQueue(JaldaniaApplication.getContext());
		}
		try {
			// DefaultRetryPolicy(10000, 0, 0.0F) gives a 10 second timeout with no retries, and
			// getParams supplies the form body built above.
			StringRequest stringRequest = (StringRequest) new StringRequest(Request.Method.POST, url2, rsppListener, errorListener) { @Override protected Map<String, String> getParams() { return params; } }.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0.0F));
			queue.add(stringRequest);
			// Kept on the request once queued; it is not set if building or queueing threw.
			netRequest.setVolleyRequest(stringRequest);
		} catch (Exception e) {
			Object[] arrayOfObject = new Object[2];
			arrayOfObject[0] = "";
			arrayOfObject[1] = e.toString();
			LogNetError.write(String.format("url - %s; error - %s", arrayOfObject));

			e.printStackTrace();
			callback.handleReply(NetBase.RESULT_SESSION_EXPIRED, NetBase.RESULT_FAILED, "发送异常", null, netRequest);
		}
	}
}
