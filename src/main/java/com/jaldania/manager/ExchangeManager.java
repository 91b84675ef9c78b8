/*
 * Sends cash and exchange requests to the server and maps each reply to a yes-or-no result. Every
 * method fills a request object, hands RequestSend a NetBase with a URL constant and the reply
 * class to parse, and turns the response into OnResultListener.onResult. Success means both
 * result_code and reply_code are zero; any other pair reports false with the reply as received.
 * The only state is the lazily created singleton, and a null listener simply drops the result.
 */
package com.jaldania.manager;

import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.CashCheckReply;
import com.jaldania.net.param.CashCheckRequest;
import com.jaldania.user.action.param.CashCommitReply;
import com.jaldania.net.param.CashCommitRequest;
import com.jaldania.user.action.param.CashhfCommitReply;
import com.jaldania.user.action.param.CashhfCommitRequest;
import com.jaldania.user.action.param.CashhfPackagesReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.MallHistoryReply;
import com.jaldania.net.param.RealListReply;
import com.jaldania.net.param.VirtualListReply;

public class ExchangeManager {

	private static ExchangeManager instance;
	
	/**
	 * Success is true only when both codes are zero; reply is passed through unchanged for either
	 * outcome.
	 */
	public static interface OnResultListener{
		public void onResult(boolean success , CommReply reply);
	}
	
	private ExchangeManager(){
		
	}
	
	/**
	 * The class-level lock makes concurrent first calls create one instance; once instance is set,
	 * getInstance skips the lock.
	 */
	private static synchronized void syncInit() {  
        if (instance == null) {  
        	instance = new ExchangeManager();
        }  
    }  
  
    public static ExchangeManager getInstance() {
        if (instance == null) {
            syncInit();  
        }  
        return instance;  
    }
    
    /**
     * Sends the password and coin amount; with a null listener the request still goes out and its
     * result is discarded.
     */
    public void cashCheck(String passwd, long coin, final OnResultListener listener){
    	CashCheckRequest p = new CashCheckRequest();		
		p.setPassword(passwd);
		p.setCoin(coin);
				
		RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_CASH_CHECK_REQUEST, p, CashCheckReply.class,
						new NetBase.OnResponseListener() {
							@Override
							public void onResponse(int result_code, int reply_code,
									String reply_msg, CommReply reply) {
								if(result_code == 0 && reply_code == 0){
									if(listener != null){
										listener.onResult(true, reply);
									}
								}else{
									if(listener != null){
										listener.onResult(false, reply);
									}
								}			
							}
		        		}));
    }
    
    /**
     * Sends name, account and coin amount and applies the same zero-codes rule to the reply.
     */
    public void cashCommit(String name, String account, long coin, final OnResultListener listener){
    	CashCommitRequest p = new CashCommitRequest();
		p.setName(name);
		p.setCoin(coin);
		p.setAccount(account);
		
		RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_CASH_COMMIT_REQUEST, p, CashCommitReply.class,
						new NetBase.OnResponseListener() {
							
							@Override
							public void onResponse(int result_code, int reply_code,
									String reply_msg, CommReply reply) {
								if(result_code == 0 && reply_code == 0){
									if(listener != null){
										listener.onResult(true, reply);
									}
								}else{
									if(listener != null){
										listener.onResult(false, reply);
									}
								}
							}
		        		}));
    }
    
    /**
     * Needs no input, so an empty CommRequest is sent and the reply is parsed as
     * CashhfPackagesReply.
     */
    public void cashMobilePackages(final OnResultListener listener){
    	RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_EXCHANGE_MOBILE_CRASH_PACKAGES, new CommRequest(), CashhfPackagesReply.class,
						new NetBase.OnResponseListener() {
							@Override
							public void onResponse(int result_code, int reply_code,
									String reply_msg, CommReply reply) {
								if(result_code == 0 && reply_code == 0){
									if(listener != null){
										listener.onResult(true, reply);
									}
								}else{
									if(listener != null){
										listener.onResult(false, reply);
									}
								}	
							}
		        		}));
    }
    
    /**
     * Unlike the other methods the listener comes first; package_id and to_num are set on the
     * request as given.
     */
    public void cashMobileCommit(final OnResultListener listener, long package_id, long to_num){
    	CashhfCommitRequest p = new CashhfCommitRequest();
		p.setPackage_id(package_id);
		p.setTo_num(to_num);
		
		RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_EXCHANGE_MOBILE_CRASH_COMMIT, p, CashhfCommitReply.class,
						new NetBase.OnResponseListener() {
							@Override
							public void onResponse(int result_code, int reply_code,
									String reply_msg, CommReply reply) {
								if(result_code == 0 && reply_code == 0){
									if(listener != null){
										listener.onResult(true, reply);
									}
								}else{
									if(listener != null){
										listener.onResult(false, reply);
									}
								}	
							}
		        		}));
    }
    
    /**
     * The listener is checked before the codes here, which gives the same outcome as the cash
     * methods' order.
     */
    public void getHistory(final OnResultListener listener) {
    	CommRequest p = new CommRequest();
    	RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_GET_EXCHANGE_HISTORY, p, MallHistoryReply.class,
						new NetBase.OnResponseListener() {

							@Override
							public void onResponse(int result_code,
									int reply_code, String reply_msg,
									CommReply reply) {
								if(listener != null){
									if(result_code == 0 && reply_code == 0){
										listener.onResult(true, reply);
									}else{
										listener.onResult(false, reply);
									}
								}
								
							}
		        		}));
	}
    
    /**
     * Same pattern as getHistory, parsing the reply as RealListReply.
     */
    public void getRealList(final OnResultListener listener) {
    	CommRequest p = new CommRequest();
    	RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_GET_EXCHANGE_REAL_LIST, p, RealListReply.class,
						new NetBase.OnResponseListener() {

							@Override
							public void onResponse(int result_code,
									int reply_code, String reply_msg,
									CommReply reply) {
								if(listener != null){
									if(result_code == 0 && reply_code == 0){
										listener.onResult(true, reply);
									}else{
										listener.onResult(false, reply);
									}
								}
								
							}
		        		}));
	}
	
	/**
	 * Same pattern again, parsing the reply as VirtualListReply.
	 */
	public void getVirtualList(final OnResultListener listener) {
		CommRequest p = new CommRequest();
    	RequestSend.getInstance().exec(
				new NetBase(NetParam.URL_GET_EXCHANGE_VIRTUAL_LIST, p, VirtualListReply.class,
						new NetBase.OnResponseListener() {

							@Override
							public void onResponse(int result_code,
									int reply_code, String reply_msg,
									CommReply reply) {
								if(listener != null){
									if(result_code == 0 && reply_code == 0){
										listener.onResult(true, reply);
									}else{
										listener.onResult(false, reply);
									}
								}
								
							}
		        		}));
	}
}
