/*
 * Covers the user's address book: list, add, delete, update and set default. Every method fills a
 * request with the uid and a fresh request id, adds either a whole UserAddr or a single address
 * id, then prepares it, begins it on its own session-bound URL and registers the matching reply
 * type and listener before returning this.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.UserAddr;
import com.jaldania.user.action.param.UserAddrAddReply;
import com.jaldania.user.action.param.UserAddrAddRequest;
import com.jaldania.user.action.param.UserAddrDefReply;
import com.jaldania.user.action.param.UserAddrDefRequest;
import com.jaldania.user.action.param.UserAddrDelReply;
import com.jaldania.user.action.param.UserAddrDelRequest;
import com.jaldania.user.action.param.UserAddrQueryReply;
import com.jaldania.user.action.param.UserAddrQueryRequest;
import com.jaldania.user.action.param.UserAddrUpdateReply;
import com.jaldania.user.action.param.UserAddrUpdateRequest;
import com.jaldania.user.net.NetParam;

public class UserAddrApi extends NetBase {

	/**
	 * The list call needs only uid and session; the result comes back as a UserAddrQueryReply
	 * through the listener.
	 */
	public UserAddrApi queryUserAddr(String uid, String session, ResponseListener listener) {
		UserAddrQueryRequest request = new UserAddrQueryRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_GET_USERADDR_LIST, session));
		setReplyClass(UserAddrQueryReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * Add and update both send a whole UserAddr object; they differ only in request type, URL and
	 * reply type.
	 */
	public UserAddrApi addUserAddr(String uid, String session, UserAddr addr, ResponseListener listener) {
		UserAddrAddRequest request = new UserAddrAddRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());
		request.setUserAddr(addr);

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_ADD_USERADDR, session));
		setReplyClass(UserAddrAddReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * Delete and set-default identify the address by its id alone.
	 */
	public UserAddrApi deleteUserAddr(String uid, String session, Long addrId, ResponseListener listener) {
		UserAddrDelRequest request = new UserAddrDelRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());
		request.setId(addrId);

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_DEL_USERADDR, session));
		setReplyClass(UserAddrDelReply.class);
		setListener(listener);
		return this;
	}

	public UserAddrApi updateUserAddr(String uid, String session, UserAddr addr, ResponseListener listener) {
		UserAddrUpdateRequest request = new UserAddrUpdateRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());
		request.setUserAddr(addr);

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_UPDATE_USERADDR, session));
		setReplyClass(UserAddrUpdateReply.class);
		setListener(listener);
		return this;
	}

	public UserAddrApi setDefaultUserAddr(String uid, String session, Long defaultId, ResponseListener listener) {
		UserAddrDefRequest request = new UserAddrDefRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());
		request.setId(defaultId);

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_SET_DEF_USERADDR, session));
		setReplyClass(UserAddrDefReply.class);
		setListener(listener);
		return this;
	}
}
