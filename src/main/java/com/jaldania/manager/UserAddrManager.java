/*
 * Sends the user's delivery-address requests to the server (add, delete, update, list and
 * set-default) and turns each reply into a call on a per-operation listener. Each public method
 * builds its request object and wraps it in a NetBase with the URL, the reply class and a response
 * callback. It then hands that NetBase to RequestSend, so the result arrives later through the
 * callback rather than as a return value. Only the list query keeps state: the last fetched
 * default id and address list live in the singleton.
 */
package com.jaldania.manager;

import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.net.param.UserAddrAddReply;
import com.jaldania.net.param.UserAddrAddRequest;
import com.jaldania.net.param.UserAddrDefReply;
import com.jaldania.user.action.param.UserAddrDefRequest;
import com.jaldania.net.param.UserAddrDelReply;
import com.jaldania.user.action.param.UserAddrDelRequest;
import com.jaldania.user.action.param.UserAddrQueryReply;
import com.jaldania.net.param.UserAddrUpdateReply;
import com.jaldania.net.param.UserAddrUpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class UserAddrManager {
	
	/**
	 * OnAddUserAddrListener
	 */
	public interface OnAddUserAddrListener {
		/**
		 * Called once per add request; addr is the server's copy of the new address on success and
		 * null on failure.
		 */
		void onFinish(boolean success, String reason, UserAddr addr);
	}
	
	
	/**
	 * OnDelUserAddrListener
	 */
	public interface OnDelUserAddrListener {
		void onFinish(boolean success, String reason);
	}
	
	/**
	 * OnUpdateUserAddrListener
	 */
	public interface OnUpdateUserAddrListener {
		void onFinish(boolean success, String reason);
	}
	
	/**
	 * OnUserAddrQueryListener
	 */
	public interface OnUserAddrQueryListener {
		/**
		 * On success defaultId is the server's default address id and userAddrs a fresh list; on
		 * failure both are null.
		 */
		void onFinish(boolean success, String reason, Long defaultId, ArrayList<UserAddr> userAddrs);
	}
	
	/**
	 * OnSetDefUserAddrListener
	 */
	public interface OnSetDefUserAddrListener {
		void onFinish(boolean success, String reason);
	}

	
	// data set
	private static UserAddrManager instance = null;
	
	/**
	 * Default address id from the last successful list query; null until one succeeds.
	 */
	private Long defaultId;
	/**
	 * Address list from the last successful query; it is cleared at the start of every list
	 * response.
	 */
	private List<UserAddr> mUserAddrList;
	
	
	private UserAddrManager(){}
	
	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new UserAddrManager();
		}
	}
	
	/**
	 * Checks instance before entering syncInit so later calls skip the lock; syncInit checks again
	 * so two threads arriving together still create one instance.
	 */
	public static UserAddrManager getInstance() {
		if (instance == null) {
			syncInit();
		}
		
		return instance;
	}
	
	public void addUserAddr(UserAddr userAddr, final OnAddUserAddrListener listener) {
		// With a null listener nothing is sent at all; the same guard opens every request method
		// here.
		if (listener != null) {
			UserAddrAddRequest request = new UserAddrAddRequest();
			request.setUserAddr(userAddr);
			
			RequestSend.getInstance().exec(new NetBase(NetParam.URL_ADD_USERADDR, request, UserAddrAddReply.class,
					new NetBase.OnResponseListener() {

						@Override
						public void onResponse(int resultCode, int replyCode, String reason,
								CommReply reply) {	
							
							// Success depends only on replyCode matching REPLY_CODE_OK; resultCode
							// is not examined, and reason is passed through in both branches.
							if (replyCode == NetBase.REPLY_CODE_OK.intValue()) {
								listener.onFinish(true, reason, ((UserAddrAddReply)reply).getUserAddr());
							}
							else {
								listener.onFinish(false, reason, null);
							}
						}
			}));		
		}
	}
	
	public void delUserAddr(Long id, final OnDelUserAddrListener listener) {
		if (listener != null) {
			UserAddrDelRequest request = new UserAddrDelRequest();
			request.setId(id);
			
			RequestSend.getInstance().exec(new NetBase(NetParam.URL_DEL_USERADDR, request, UserAddrDelReply.class,
					new NetBase.OnResponseListener() {

						@Override
						public void onResponse(int resultCode, int replyCode, String reason,
								CommReply reply) {	
							
							if (replyCode == NetBase.REPLY_CODE_OK.intValue()) {
								listener.onFinish(true, reason);
							}
							else {
								listener.onFinish(false, reason);
							}
						}
			}));		
		}
	}
	
	public void updateUserAddr(UserAddr userAddr, final OnUpdateUserAddrListener listener) {
		if (listener != null) {
			UserAddrUpdateRequest request = new UserAddrUpdateRequest();
			request.setUserAddr(userAddr);
			
			RequestSend.getInstance().exec(new NetBase(NetParam.URL_UPDATE_USERADDR, request, UserAddrUpdateReply.class,
					new NetBase.OnResponseListener() {

						@Override
						public void onResponse(int resultCode, int replyCode, String reason,
								CommReply reply) {	
							
							if (replyCode == NetBase.REPLY_CODE_OK.intValue()) {
								listener.onFinish(true, reason);
							}
							else {
								listener.onFinish(false, reason);
							}
						}
			}));		
		}
	}
	
	public void getUserAddrList(final OnUserAddrQueryListener listener) {
		if (listener != null) {
			CommRequest request = new CommRequest();
			
			RequestSend.getInstance().exec(new NetBase(NetParam.URL_GET_USERADDR_LIST, request, UserAddrQueryReply.class,
					new NetBase.OnResponseListener() {

						@Override
						public void onResponse(int resultCode, int replyCode, String reason,
								CommReply reply) {	
							
							// The old list is cleared before the outcome is known, so a failed
							// refresh leaves mUserAddrList empty while defaultId keeps its
							// previous value.
							if (mUserAddrList != null) {
								mUserAddrList.clear();
							}
							
							if (replyCode == NetBase.REPLY_CODE_OK.intValue()) {
								defaultId = ((UserAddrQueryReply)reply).getDefaultId();
								mUserAddrList = ((UserAddrQueryReply)reply).getUserAddrList();								
								// The listener gets a copy of the cached list, so changing its
								// list does not alter mUserAddrList.
								listener.onFinish(true, reason, defaultId, new ArrayList<UserAddr>(mUserAddrList));
							}
							else {
								listener.onFinish(false, reason, null, null);
							}
						}
			}));		
		}
	}
	
	public void setDefUserAddr(Long id, final OnSetDefUserAddrListener listener) {
		if (listener != null) {
			UserAddrDefRequest request = new UserAddrDefRequest();
			request.setId(id);			
			
			RequestSend.getInstance().exec(new NetBase(NetParam.URL_SET_DEF_USERADDR, request, UserAddrDefReply.class,
					new NetBase.OnResponseListener() {

						@Override
						public void onResponse(int resultCode, int replyCode, String reason,
								CommReply reply) {	
							
							if (replyCode == NetBase.REPLY_CODE_OK.intValue()) {
								listener.onFinish(true, reason);
							}
							else {
								listener.onFinish(false, reason);
							}
						}
			}));	
		}
	}

}
