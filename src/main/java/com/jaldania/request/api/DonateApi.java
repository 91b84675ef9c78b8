/*
 * Builds donation requests in two parallel families: one goes to the public donate URLs and one to
 * the union URLs. Each family has a list call, a set call that gives coins, and a detail call.
 * There is also one call for the user's own donation list. Every method stores its listener both
 * in listener3 and through setListener, then runs the usual NetBase steps. None of these methods
 * calls NetParam.getReqId, so the request id comes only from the counter in prepareRequest.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.action.param.AssnDonateDetailRequest;
import com.jaldania.user.action.param.AssnDonateListReply;
import com.jaldania.user.action.param.AssnDonateListRequest;
import com.jaldania.user.action.param.AssnDonateSetReply;
import com.jaldania.user.action.param.AssnDonateSetRequest;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.action.param.CoDonateDetailRequest;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.action.param.CoDonateListRequest;
import com.jaldania.user.action.param.CoDonateSetReply;
import com.jaldania.user.action.param.CoDonateSetRequest;
import com.jaldania.user.action.param.MyDonateReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.user.net.NetParam;

public class DonateApi extends NetBase {

	/**
	 * Read once at construction from the stack trace of the constructing thread.
	 */
	final String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	/**
	 * Private, and assigned only by the request methods, each time to the same listener that
	 * setListener records in NetBase.
	 */
	private ResponseListener listener3;
	
	//params: uid, id, search, searchType
	public DonateApi requestCoDonateList(Long shopid, String srchstr, Integer srchtyp, String uid, String sessionId, ResponseListener l){
		listener3 = l;
		CoDonateListRequest req = new CoDonateListRequest();
		req.setUid(uid);
		req.setId(shopid);
		req.setSearch(srchstr);
		req.setSearchType(srchtyp);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_DONATE,sessionId));
		this.setReplyClass(CoDonateListReply.class);
		this.setListener(l);		
		return this;		
	}
	
	//params: uid, id, commonweal_id, wincoin
	public DonateApi requestCoDonateSet(String uid, String sessionId, long id, long commIDid, long coin, ResponseListener l) {
		listener3 = l;
		CoDonateSetRequest req = new CoDonateSetRequest();
		req.setUid(uid);
		req.setId(id);
		req.setCommonweal_id(commIDid);
		req.setWincoin(coin);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_DONATE_WINCOIN,sessionId));
		this.setReplyClass(CoDonateSetReply.class);
		this.setListener(l);
		return this;		
	}
	
	//params: uid, id
	public DonateApi requestCoDonateDetail(String uid, String sessionId, long id, ResponseListener l) {
		listener3 = l;
		CoDonateDetailRequest req = new CoDonateDetailRequest();
		req.setUid(uid);
		req.setId(id);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_DONATE_DETAIL, sessionId));
		this.setReplyClass(CoDonateDetailReply.class);
		this.setListener(l);
		return this;
	}
	
	//params: uid
	public DonateApi requestMyDonateList(String uid, String sessionId, ResponseListener l) {
		listener3 = l;
		CommRequest req = new CommRequest();
		req.setUid(uid);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_GET_MY_DONATE_LIST, sessionId));
		this.setReplyClass(MyDonateReply.class);
		this.setListener(l);
		return this;
	}		
	
	
		//params: uid, id, search, searchType
		public DonateApi requestAssnDonateList(Long shopid, String srchstr, Integer srchtyp, String uid, String sessionId, ResponseListener l){
			listener3 = l;
			AssnDonateListRequest req = new AssnDonateListRequest();
			req.setUid(uid);
			req.setId(shopid);
			req.setSearch(srchstr);
			req.setSearchType(srchtyp);
			this.prepareRequest(req);
			this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_UNITON,sessionId));
			this.setReplyClass(AssnDonateListReply.class);
			this.setListener(l);		
			return this;		
		}
		
		//params: uid, id, assn_id, wincoin
		public DonateApi requestAssnDonateSet(String uid, String sessionId, long id, long commIDid, long coin, ResponseListener l) {
			listener3 = l;
			AssnDonateSetRequest req = new AssnDonateSetRequest();
			req.setUid(uid);
			req.setId(id);
			req.setAssn_id(commIDid);
			req.setWincoin(coin);
			this.prepareRequest(req);
			this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_UNITON_WINCOIN,sessionId));
			this.setReplyClass(AssnDonateSetReply.class);
			this.setListener(l);
			return this;		
		}
		
		//params: uid, id
		public DonateApi requestAssnDonateDetail(String uid, String sessionId, long id, ResponseListener l) {
			listener3 = l;
			AssnDonateDetailRequest req = new AssnDonateDetailRequest();
			req.setUid(uid);
			req.setId(id);
			this.prepareRequest(req);
			this.beginRequest(this.setRequestUrl(NetParam.URL_PUBLIC_UNITON_DETAIL, sessionId));
			this.setReplyClass(AssnDonateDetailReply.class);
			this.setListener(l);
			return this;
		}			
		
}
