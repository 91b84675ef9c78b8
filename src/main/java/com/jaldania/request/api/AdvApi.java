/*
 * Builds the requests for an ad-related service, one public method per call. Each method fills a
 * type-specific request from its arguments, then calls prepareRequest, records the URL with the
 * session, and sets the reply class and listener. It returns the same instance so the caller can
 * hand it on. No method here does network I/O itself. An instance keeps the state of only its
 * latest call, so calling two methods on one object leaves just the second request recorded.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.AdvActiveReply;
import com.jaldania.user.action.param.AdvActiveRequest;
import com.jaldania.user.action.param.AdvCheckStatePojo;
import com.jaldania.user.action.param.AdvCheckStateReply;
import com.jaldania.user.action.param.AdvCheckStateRequest;
import com.jaldania.user.action.param.AdvGetRequest;
import com.jaldania.user.action.param.AdvInfoByIdReply;
import com.jaldania.user.action.param.AdvInfoByIdRequest;
import com.jaldania.user.action.param.AdvOneKeyFillReply;
import com.jaldania.user.action.param.AdvOneKeyFillRequest;
import com.jaldania.user.action.param.AdvPushReply;
import com.jaldania.user.action.param.AdvRecommendReply;
import com.jaldania.user.action.param.AdvRecommendRequest;
import com.jaldania.user.data.AdvRequestCategoryPojo;
import com.jaldania.user.net.NetParam;

import java.util.List;

public class AdvApi extends NetBase {
	/**
	 * Read once when the object is constructed, from the constructing thread's stack trace.
	 */
	final String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	
	public AdvApi requestActive(String uid, String sessionId, ResponseListener l){
		AdvActiveRequest req = new AdvActiveRequest();
		req.setUid(uid);
		// prepareRequest replaces the id set here with the next value of the class-wide counter,
		// so the request ends up holding that counter value instead.
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		// setRequestUrl keeps the session apart in sessionUrl and returns the URL unchanged, so
		// the URL recorded here has no version or session query; it also marks the request as
		// sent.
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_GET_SELECTED_WALLPAPER_REQUEST, sessionId));
		this.setReplyClass(AdvActiveReply.class);
		this.setListener(l);			
		return this;
	}
	/**
	 * lastAdvId and recommendVersion are boxed and are passed to the request as given, with no
	 * null check here.
	 */
	public AdvApi requestRecommend(String uid, String sessionId, Long lastAdvId, int size, Long recommendVersion, ResponseListener l){
		AdvRecommendRequest req = new AdvRecommendRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setLastAdvId(lastAdvId);
		req.setRecommendVersion(recommendVersion);
		req.setSize(size);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_ADVRECOMMENT, sessionId));
		this.setReplyClass(AdvRecommendReply.class);
		this.setListener(l);			
		return this;
	}	
	
	public AdvApi requestPush(String uid, String sessionId, List<AdvRequestCategoryPojo>requestList, ResponseListener l){
		AdvGetRequest req = new AdvGetRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setRequestList(requestList);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_ADV_PUSH, sessionId));
		this.setReplyClass(AdvPushReply.class);
		this.setListener(l);		
		return this;
	}
	
	
	public AdvApi requestAdvInfoById(String uid, String sessionId, List<Long>ids, ResponseListener l){
		AdvInfoByIdRequest req = new AdvInfoByIdRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setIds(ids);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_GET_ADV_REQUEST, sessionId));
		this.setReplyClass(AdvInfoByIdReply.class);
		this.setListener(l);			
		return this;
	}
	
	
	public AdvApi requestCheckState(String uid, String sessionId, List<AdvCheckStatePojo>needCheckAdvs, ResponseListener l){
		AdvCheckStateRequest req = new AdvCheckStateRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		// The only-changed flag is always true in this method, so it never asks for the full state
		// of every listed ad.
		req.setBOnlyChanged(true);
		req.setNeedCheckAdvs(needCheckAdvs);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_CHECK_ADV_REQUEST, sessionId));
		this.setReplyClass(AdvCheckStateReply.class);
		this.setListener(l);				
		return this;
	}

	
	public AdvApi requestOneKeyFill(String uid, String sessionId, List<Long>ids, ResponseListener l){
		AdvOneKeyFillRequest req = new AdvOneKeyFillRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setIds(ids);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_ONE_KEY_FILL, sessionId));
		this.setReplyClass(AdvOneKeyFillReply.class);
		this.setListener(l);			
		return this;
	}	


}
