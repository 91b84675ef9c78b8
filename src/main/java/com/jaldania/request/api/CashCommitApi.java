/*
 * Builds three requests that all use the stoken argument as their session: one asks for a list of
 * packages, one commits a package id with a target number, and one commits a coin amount with a
 * name and account. None of them sets a uid. They differ only in their request fields, URL and
 * reply class, and each returns this after the usual NetBase steps.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.CashCommitReply;
import com.jaldania.user.action.param.CashCommitRequest;
import com.jaldania.user.action.param.CashhfCommitReply;
import com.jaldania.user.action.param.CashhfCommitRequest;
import com.jaldania.user.action.param.CashhfPackagesReply;
import com.jaldania.user.action.param.CashhfPackagesRequest;
import com.jaldania.user.net.NetParam;

public class CashCommitApi extends NetBase {
	public CashCommitApi requestCashhfPackages(String stoken, ResponseListener l){
		CashhfPackagesRequest req = new CashhfPackagesRequest();
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_EXCHANGE_MOBILE_CRASH_PACKAGES,stoken));
		this.setReplyClass(CashhfPackagesReply.class);
		this.setListener(l);		
		return this;		
	}
	/**
	 * pid and cnum are boxed Longs and are passed to the request without a null check.
	 */
	public CashCommitApi requestCashhfCommit(String stoken, Long pid, Long cnum, ResponseListener l){
		CashhfCommitRequest req = new CashhfCommitRequest();
		req.setReqId(NetParam.getReqId());
		req.setPackage_id(pid);
		req.setTo_num(cnum);
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_EXCHANGE_MOBILE_CRASH_COMMIT,stoken));
		this.setReplyClass(CashhfCommitReply.class);
		this.setListener(l);		
		return this;		
	}	
	/**
	 * coin is a primitive long, so it can never be null, unlike the Long arguments of
	 * requestCashhfCommit.
	 */
	public CashCommitApi requestCashCommit(String stoken, String name, long coin, String account, ResponseListener l){
		CashCommitRequest req = new CashCommitRequest();
		req.setName(name);
		req.setCoin(coin);
		req.setAccount(account);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_CASH_COMMIT_REQUEST,stoken));
		this.setReplyClass(CashCommitReply.class);
		this.setListener(l);		
		return this;
	}
	
}
