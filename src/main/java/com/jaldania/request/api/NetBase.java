/*
 * Holds the state of one outgoing request that the subclass builders fill: the request object,
 * target and fallback URLs, session, reply class, listener, cancel flag and state. A builder calls
 * prepareRequest first, which assigns a process-wide increasing id and the app version code. It
 * then records the URL, reply class and listener, and the getters expose all of this. Static
 * members hold the shared session id and the id counter, and buildUrl appends the version code and
 * an optional session to a URL.
 */
package com.jaldania.request.api;

import com.android.volley.toolbox.StringRequest;
import com.jaldania.account.VersionManager;
import com.jaldania.user.net.CommRequest;
import com.jaldania.util.DebugLog;

public class NetBase {
    public static final Integer    RESULT_OK                = 0;    //接口自己结束的，包括服务器数据返回失败在内
    public static final Integer    RESULT_ERROR             = -1;   //请求没有发出
    public static final Integer    RESULT_CANCELED          = -2;   //请求被取消了
    public static final Integer    RESULT_NOT_LOGGED_IN     = -3;   //登录未成功时发送请求
    
	public static final Integer RESULT_SESSION_EXPIRED = -9; //session expired
	
	/**
	 * RESULT_DONE and RESULT_FAILED have the same values as RESULT_OK and RESULT_ERROR, so a
	 * comparison against either pair matches.
	 */
	public static final Integer RESULT_DONE = 0;
	public static final Integer RESULT_FAILED = -1;
	
	
	/**
	 * Shared by every instance and changed only through updateSession.
	 */
	private static String sessionId = null;
	/**
	 * Incremented only under the class lock in prepareRequest, so ids run 1, 2, 3 and so on across
	 * all instances; past Integer.MAX_VALUE they wrap to negative values.
	 */
	private static volatile Integer requestCounter = 0;		
	
	private ResponseListener listener; 
	
	private String tag; //请求标签
	private CommRequest commRequest;	//request对象，由各个子类的请求方法填写
	private Class replyClass;	//请求回复结果对象类（非对象，是类，从基类到子类）	

	private boolean sent = false; //是否已经发送出去（已经进入判断，并且连接地址有效）	
	private StringRequest volleyRequest;  //volley 用于取消
	
	private boolean urlPrepared = false;	//url是否有效
	private String requestUrl;		//当前有效的url
	private String sessionUrl;		//当前请求所用的session
	private String fallbackUrl;		//备用url
	
	private boolean canceled = false; //是否被取消了	
	
	
	private RequestState state = RequestState.INIT;	//当前请求状态
	
	/**
	 * With session "abc" this returns url + "?versionCode=V&JSESSIONID=abc", where V is the
	 * current version code; with a null session the JSESSIONID part is left out. Because "?" is
	 * always appended, the given URL should not already contain a query.
	 */
	public static String buildUrl(String url, String session) {
        if (session == null) {
        	return String.format("%s?versionCode=%d", url, VersionManager.getInstance().getVersionCode());
        } else {
        	return String.format("%s?versionCode=%d&JSESSIONID=%s", url, VersionManager.getInstance().getVersionCode(), session);	
        }
	}
	
	public static void updateSession(String session) {
    	// Only a changed value is logged and stored, and passing the current id again does
    	// nothing. Passing null while none is set still stores null and writes a log line.
    	if (sessionId == null || !sessionId.equals(session)) {
    		DebugLog.debug("NetBase", String.format("update session, %s -> %s", sessionId, session));
        	sessionId = session;
    	}
	}
	
	/**
	 * commRequest is set only by prepareRequest, so calling this earlier throws
	 * NullPointerException.
	 */
	public Integer getRequestId() {
		return commRequest.getReqId();
	}
	
	public void setVolleyRequest(StringRequest request) {
		volleyRequest = request;
	}
	
	protected void setListener(ResponseListener l) {
		listener = l;
	}
	
	/**
	 * Needs to run before getRequestId or cancelRequest, which both dereference the request stored
	 * here; any id already set on req is overwritten.
	 */
	protected void prepareRequest(CommRequest req) {
		commRequest = req;
		int reqId;
		synchronized (NetBase.class) {
			reqId = ++requestCounter;
		}
		commRequest.setReqId(reqId);
		commRequest.setVersionCode(VersionManager.getInstance().getVersionCode());
	}
	
	protected void setReplyClass(Class c) {
		this.replyClass = c;
	}
	
	public CommRequest getCommRequest() {
		return commRequest;
	}
	
	/**
	 * Returns url unchanged and keeps the session apart in sessionUrl; this is the only place that
	 * sets sent and urlPrepared to true.
	 */
	protected String setRequestUrl(String url, String session) {
		urlPrepared = true;
		requestUrl = url;
		sessionUrl = session;
		sent = true; //url有效，已经可以发送了
        return requestUrl;		
	}
	
	/**
	 * Overwrites the URL stored by setRequestUrl, normally with the same value, and moves the
	 * state from INIT to REQUEST.
	 */
	protected void beginRequest(String url) {
		requestUrl = url;
		state = RequestState.REQUEST;		
	}
	
	protected void setFallbackUrl(String url) {
		fallbackUrl = url;
	}
	
	public boolean isSent() {
		return sent;
	}
	
	public String getSessionUrl() {
		return sessionUrl;
	}
	
	protected void setTag(String tag) {
		this.tag = tag;
	}
	
	/**
	 * The flag is set before the Volley request is checked, so a request cancelled before
	 * setVolleyRequest still reports true from isCanceled. An already cancelled Volley request is
	 * not cancelled again. Both log lines read commRequest, so prepareRequest must have run first.
	 */
	public void cancelRequest() {
		canceled = true;
    	if (volleyRequest != null) {
			DebugLog.debug("NetBase", String.format("NetBase::cancelRequest, reqid:%d, is requesting! canceled:%s", commRequest.getReqId(), (volleyRequest.isCanceled()?"true":"false"))); 
    		if (!volleyRequest.isCanceled()) {
    			volleyRequest.cancel();
    		}
    	} else {
    		//waitting for request ...
			DebugLog.debug("NetBase", String.format("NetBase::cancelRequest, reqid:%d, is waitting!", commRequest.getReqId())); 
    	}
	}
	
	public boolean isCanceled() {
		return canceled;
	}	
	
	public Class getReplyClass() {
		return replyClass;
	}
	
	public ResponseListener getListener() {
		return listener;
	}
	
	public String getRequestUrl() {
		return requestUrl;
	}
	
	public String getFallbackUrl() {
		return fallbackUrl;
	}
	
	public String getTag() {
		return tag;
	}
	
}
