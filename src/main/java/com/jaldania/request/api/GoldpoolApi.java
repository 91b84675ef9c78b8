/*
 * Builds the requests for the gold pool screens: a bill for a date and type, the homepage, moving
 * coins in or out, and several income and rate queries. Every method stores its listener in
 * listener2 and fills a type-specific request with the uid. It then runs prepareRequest, records
 * the URL with the session, sets the reply class and listener, and returns this. Most methods
 * carry only the uid; requestBill adds a date and type, and requestInOut adds a coin amount and
 * type. As in the other builders, prepareRequest replaces the id from NetParam.getReqId with the
 * shared counter value.
 */
package com.jaldania.request.api;

import com.jaldania.user.goldpool.BillReply;
import com.jaldania.user.goldpool.BillReuqest;
import com.jaldania.user.goldpool.GoldpoolInOutHistoryReply;
import com.jaldania.user.goldpool.GoldpoolInOutHistoryReq;
import com.jaldania.user.goldpool.GoldpoolInOutReply;
import com.jaldania.user.goldpool.GoldpoolInOutReq;
import com.jaldania.user.goldpool.GoldpoolMillionIncomeReply;
import com.jaldania.user.goldpool.GoldpoolMillionIncomeReq;
import com.jaldania.user.goldpool.GoldpoolMonthIncomeReply;
import com.jaldania.user.goldpool.GoldpoolMonthIncomeReq;
import com.jaldania.user.goldpool.GoldpoolRateReply;
import com.jaldania.user.goldpool.GoldpoolRateReq;
import com.jaldania.user.goldpool.GoldpoolReply;
import com.jaldania.user.goldpool.GoldpoolReq;
import com.jaldania.user.goldpool.GoldpoolTotalIncomeReply;
import com.jaldania.user.goldpool.GoldpoolTotalIncomeReq;
import com.jaldania.user.goldpool.GoldpoolTwoHourIncomeReply;
import com.jaldania.user.goldpool.GoldpoolTwoHourIncomeReq;
import com.jaldania.user.goldpool.GoldpoolWeekIncomeReply;
import com.jaldania.user.goldpool.GoldpoolWeekIncomeReq;
import com.jaldania.user.net.NetParam;

public class GoldpoolApi extends NetBase {
	/**
	 * Captured once at construction from the constructing thread's stack trace.
	 */
	final String methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
	/**
	 * Private, and assigned by every request method, always to the same listener that is passed to
	 * setListener.
	 */
	private ResponseListener listener2;
	
	/**
	 * date is a string passed on without parsing or checking here, and type is a primitive int.
	 */
	public GoldpoolApi requestBill(String date, int type, String uid, String sessionId, ResponseListener l) {
		listener2 = l;
		BillReuqest req = new BillReuqest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setDate(date);
		req.setType(type);
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_PAYMENT_DETAIL, sessionId));
		this.setReplyClass(BillReply.class);
		this.setListener(l);	
		return this;
	}
	
	public GoldpoolApi requestHomepage(String uid, String sessionId, ResponseListener l) {
		listener2 = l;
		GoldpoolReq req = new GoldpoolReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_HOMEPAGE, sessionId));
		this.setReplyClass(GoldpoolReply.class);
		this.setListener(l);	
		return this;
	}
	
	/**
	 * coin and type are boxed Integers, so null values reach the request unchecked.
	 */
	public GoldpoolApi requestInOut(String uid, String sessionId, Integer coin, Integer type, ResponseListener l){
		listener2 = l;
		GoldpoolInOutReq req = new GoldpoolInOutReq();
		req.setCoin(coin);
		req.setType(type);

		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_INOUT, sessionId));
		this.setReplyClass(GoldpoolInOutReply.class);
		this.setListener(l);	
		return this;		
	}
	
	/**
	 * Like the other income queries, this carries only the uid; which figure comes back is decided
	 * by the URL and reply class alone.
	 */
	public GoldpoolApi requestMillionIncome(String uid, String sessionId, ResponseListener l) {
		listener2 = l;
		GoldpoolMillionIncomeReq req = new GoldpoolMillionIncomeReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_WANFEN_RATE, sessionId));
		this.setReplyClass(GoldpoolMillionIncomeReply.class);
		this.setListener(l);	
		return this;
	}
	
	/**
	 * Takes no period argument; the request holds just the uid plus the id and version code from
	 * prepareRequest.
	 */
	public GoldpoolApi requestRate(String uid, String sessionId, ResponseListener l) {
		listener2 = l;
		GoldpoolRateReq req = new GoldpoolRateReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_QIRI_NIANHUA, sessionId));
		this.setReplyClass(GoldpoolRateReply.class);
		this.setListener(l);	
		return this;
	}
	
	public GoldpoolApi requestTwoHourIncome(String uid, String sessionId, ResponseListener l) {
		listener2 = l;
		GoldpoolTwoHourIncomeReq req = new GoldpoolTwoHourIncomeReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_LATEST_12_HOURS, sessionId));
		this.setReplyClass(GoldpoolTwoHourIncomeReply.class);
		this.setListener(l);		
		return this;
	}
	
	public GoldpoolApi requestTotalIncome(String uid, String sessionId, ResponseListener l){
		listener2 = l;
		GoldpoolTotalIncomeReq req = new GoldpoolTotalIncomeReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_TOTAL_INCOME, sessionId));
		this.setReplyClass(GoldpoolTotalIncomeReply.class);
		this.setListener(l);		
		return this;
	}
	
	/**
	 * The week and month queries take no date range; the period is fixed by the URL constant
	 * alone.
	 */
	public GoldpoolApi requestWeekIncome(String uid, String sessionId, ResponseListener l){
		listener2 = l;
		GoldpoolWeekIncomeReq req = new GoldpoolWeekIncomeReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_NEARLY_ONE_WEEK, sessionId));
		this.setReplyClass(GoldpoolWeekIncomeReply.class);
		this.setListener(l);		
		return this;
	}
	
	public GoldpoolApi requestMonthIncome(String uid, String sessionId, ResponseListener l){
		listener2 = l;
		GoldpoolMonthIncomeReq req = new GoldpoolMonthIncomeReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_NEARLY_ONE_MONTH, sessionId));
		this.setReplyClass(GoldpoolMonthIncomeReply.class);
		this.setListener(l);		
		return this;
	}
	
	/**
	 * Takes no paging or date argument; the request carries just the uid and the fields set by
	 * prepareRequest.
	 */
	public GoldpoolApi requestInOutHistory(String uid, String sessionId, ResponseListener l){
		listener2 = l;
		GoldpoolInOutHistoryReq req = new GoldpoolInOutHistoryReq();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_YONGJINCHI_INOUT_DETAIL, sessionId));
		this.setReplyClass(GoldpoolInOutHistoryReply.class);
		this.setListener(l);		
		return this;
	}
	
}
