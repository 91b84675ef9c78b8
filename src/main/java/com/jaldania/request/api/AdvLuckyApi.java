package com.jaldania.request.api;

import com.jaldania.user.action.param.AdvLuckyDelReply;
import com.jaldania.user.action.param.AdvLuckyDelRequest;
import com.jaldania.user.action.param.AdvLuckySetReply;
import com.jaldania.user.action.param.AdvLuckySetRequest;
import com.jaldania.user.action.param.AdvLuckyTryHistoryReply;
import com.jaldania.user.action.param.AdvLuckyTryHistoryRequest;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.user.action.param.AdvLuckyTryRequest;
import com.jaldania.user.net.NetParam;

import java.util.List;

public class AdvLuckyApi extends NetBase {

	/**
	 * These are boxed Integer constants. Compare them with equals rather than ==, which matches by
	 * identity only.
	 */
	public static final Integer VALUE_NEGATIVE_ONE = -1;
	public static final Integer VALUE_ZERO = 0;
	public static final Integer VALUE_ONE = 1;
	public static final Integer VALUE_TWO = 2;
	/**
	 * CPA type assumed when none is given: the app type, the one AppDisplayActivity is opened for.
	 */
	public static final Integer CPA_TYPE_DEFAULT = VALUE_ONE;
	/**
	 * Read once at construction. Frame 2 of the stack is normally the method that created this
	 * object.
	 */
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * 设置抢宝
	 * 
	 * @param uid
	 *            用户UID
	 * @param session
	 *            session
	 * @param advId
	 *            广告ID
	 * @param cpaType
	 *            CPA广告类型
	 * @param listener
	 *            回调函数
	 * @return
	 */
	public AdvLuckyApi setLucky(String uid, String session, long advId, int cpaType, ResponseListener listener) {
		AdvLuckySetRequest request = new AdvLuckySetRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());

		// advId and cpaType are sent as given, with no range check.
		request.setId(advId);
		request.setCpaType(cpaType);

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_BIZ_LUCKY_SET, session));
		setReplyClass(AdvLuckySetReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * 参与抢宝
	 * 
	 * @param uid
	 *            用户UID
	 * @param session
	 *            session
	 * @param listener
	 *            回调函数
	 * @return
	 */
	public AdvLuckyApi tryLucky(String uid, String session, ResponseListener listener) {
		// Sends only uid and reqId, plus the session in the URL.
		AdvLuckyTryRequest request = new AdvLuckyTryRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_BIZ_LUCKY_TRY, session));
		setReplyClass(AdvLuckyTryReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * 删除抢宝记录
	 * 
	 * @param idlist
	 *            待删除的 id List
	 * @param uid
	 *            用户UID
	 * @param session
	 *            session
	 * @param listener
	 *            回调函数
	 * @return
	 */
	public AdvLuckyApi deleteLucky(List<Long> idlist, String uid, String session, ResponseListener listener) {
		// Takes the id list first, before uid and session, unlike the other methods here. The list
		// is passed through as given, including null or empty lists.
		AdvLuckyDelRequest request = new AdvLuckyDelRequest();
		request.setUid(uid);
		request.setIds(idlist);
		request.setReqId(NetParam.getReqId());

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_BIZ_LUCKY_DELETE, session));
		setReplyClass(AdvLuckyDelReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * 获取抢宝历史列表
	 * 
	 * @param uid
	 *            用户UID
	 * @param session
	 *            session
	 * @param listener
	 *            回调函数
	 * @return
	 */
	public AdvLuckyApi getLuckyTryHistory(String uid, String session, ResponseListener listener) {
		// Sends only uid and reqId, so the reply alone defines which history entries come back.
		AdvLuckyTryHistoryRequest request = new AdvLuckyTryHistoryRequest();
		request.setUid(uid);
		request.setReqId(NetParam.getReqId());

		prepareRequest(request);
		beginRequest(setRequestUrl(NetParam.URL_BIZ_LUCKY_HISTORY, session));
		setReplyClass(AdvLuckyTryHistoryReply.class);
		setListener(listener);
		return this;
	}
}
