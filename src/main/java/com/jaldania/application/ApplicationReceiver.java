/*
 * Listens for Wi-Fi, connectivity and guest-login broadcasts and keeps static connection flags for
 * the rest of the app. The constructor registers the receiver at once, as not exported on API 33
 * and later. Connectivity broadcasts refresh both flags from ConnectivityManager.
 * onConnectivityChange then reduces the network to one of three status codes and triggers a sync
 * only when that code differs from the last one seen. Guest-login success uploads device info and
 * logs the sign-in; failure asks the application to retry after a delay.
 */
package com.jaldania.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;

import com.jaldania.account.SessionManager;
import com.jaldania.account.SyncTaskScheduler;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.DebugLog;

public class ApplicationReceiver extends BroadcastReceiver {
	
	private static final String TAG = "ApplicationReceiver";
	
	public static final int NET_STATUS_ERROR = 0;
	public static final int NET_STATUS_GPRS = 1;
	public static final int NET_STATUS_WIFI = 2;
	private Context mContext;
	
	// 单位：秒
	private static final int RESTART_LOGIN_THREAD_TIME_DELAY = 20;
	
	public ApplicationReceiver(Context context)	{
		mContext = context;
		
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mFilter.addAction("com.jaldania.screen.MSG_GUEST_LOGIN_SUCCESS_ACTION");
		mFilter.addAction("com.jaldania.screen.MSG_GUEST_LOGIN_FAIL_ACTION");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(this, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(this, mFilter);
		}
	}

	/**
	 * Written only by onReceive; isNetConnected is true when either flag is set.
	 */
	public static boolean isWifiConnected = false;
	public static boolean isGPRSConnected = false;
	
	/**
	 * Last status seen by onConnectivityChange; it starts at NET_STATUS_WIFI, so a first broadcast
	 * that finds Wi-Fi connected triggers no sync.
	 */
	private static int mStatus = NET_STATUS_WIFI;
	
	public static boolean isNetConnected()
	{
		return (isWifiConnected || isGPRSConnected);
	}

	protected void onConnectivityChange(Context context, Intent intent) {
        DebugLog.verbose(TAG, "网络状态改变,进入onReceive方法");
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        
        State wiFiState = null;
        State gprsState = null;
        int mStatusChange = NET_STATUS_ERROR;
        
        // getNetworkInfo can return null for a network type the device lacks; the getState call on
        // it then throws and is caught, and the state stays null, here and in the mobile lookup
        // below.
        try {
        	// wifi连接状态检测
        	wiFiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        	        .getState();
		} catch (Exception e) {
			DebugLog.verbose(TAG, "测试机没有WIFI模块");
		}

        try {
        	// gprs连接状态检测
        	gprsState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
    				.getState();
		} catch (Exception e) {
			DebugLog.verbose(TAG, "测试机没有GPRS模块");
		}

        // Wi-Fi wins over mobile: with both connected the result is NET_STATUS_WIFI, and only a
        // connected mobile network with Wi-Fi absent or down gives NET_STATUS_GPRS.
        if (null == wiFiState) {//测试机没有WIFI模块
        	if ((null != gprsState) && State.CONNECTED== gprsState) { // GPRS可用,处理GPRS连接的相关业务
        		mStatusChange = NET_STATUS_GPRS;
        		DebugLog.verbose(TAG,"mStatus=" + mStatus + "改变后的网络为GPRS");
        	}else{ // 网络未连接的情况处理
        		 mStatusChange = NET_STATUS_ERROR;
        		 DebugLog.verbose(TAG,"mStatus=" + mStatus + "改变后的网络为ERROR");
        	}
		} else {
        	if ((null != wiFiState) && State.CONNECTED == wiFiState) {//WIFI可用,处理WIFI连接的相关业务
        		mStatusChange = NET_STATUS_WIFI; 
        		DebugLog.verbose(TAG,"mStatus=" + mStatus + "改变后的网络为WIFI");
        		
        	} else if ((null != gprsState) && State.CONNECTED== gprsState) { // GPRS可用,处理GPRS连接的相关业务
        		DebugLog.verbose(TAG,"mStatus=" + mStatus + "改变后的网络为GPRS");
        		mStatusChange = NET_STATUS_GPRS;
        	}else{ // 网络未连接的情况处理
        		 mStatusChange = NET_STATUS_ERROR;
        		 DebugLog.verbose(TAG,"mStatus=" + mStatus + "改变后的网络为ERROR");
        	}
        }
        
        // 根据之前记录的状态，判断网络
        if (mStatus != mStatusChange ){
        	DebugLog.verbose(TAG,"mStatus与改变后的网络不同，网络真的改变了， "  
        			+ mStatus + "=>" + mStatusChange);
        	// Example: the last status is 2 (Wi-Fi), Wi-Fi drops while mobile is connected, so the
        	// new code is 1; 2 differs from 1, handleSyncTrigger(1) runs and mStatus becomes 1. A
        	// second broadcast with the same networks finds 1 equal to 1 and does nothing.
        	SyncTaskScheduler.getInstance().handleSyncTrigger(mStatusChange);
        }else{
        	DebugLog.verbose(TAG,"mStatus与改变后的网络相同，不处理" );
        }
        
        // 更新当前网络
        mStatus = mStatusChange;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("", "ApplicationReceiver onReceive() action:" + intent.getAction());
		int netResult = intent.getIntExtra("result", -1);
		int reply = intent.getIntExtra("reply", -1);
		String errorStr = intent.getStringExtra("reason");
		
		// The application instance is needed only for the login-failure retry below.
		JaldaniaApplication application = (JaldaniaApplication) JaldaniaApplication.getContext();
		
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			
			switch (state) {
			default:
				break;
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {  
			final Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);  
	        // A broadcast without network info changes nothing. A connected Wi-Fi also clears the
	        // mobile flag, while a disconnect clears only the Wi-Fi flag.
	        if (null != parcelableExtra) {  
	            final NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;  
	            final State state = networkInfo.getState();  
	            final boolean isConnected = state == State.CONNECTED;  
	            if (isConnected) {
					isWifiConnected = true;
					isGPRSConnected = false;
				} else {
					isWifiConnected = false;
				}
	        } 
	    } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {   
	    	
	    	ConnectivityManager connectivityManager = (ConnectivityManager)  
	                context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    	
	    	// Both flags are recomputed from scratch here, so they replace whatever the Wi-Fi
	    	// network broadcast last set; a missing NetworkInfo counts as disconnected.
	    	NetworkInfo mobNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);   
	        NetworkInfo wifiNetInfo=connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);   
		    if(wifiNetInfo != null && wifiNetInfo.isConnected()) {   
		    	isWifiConnected = true;  
		    } else {   
		    	isWifiConnected = false;  
		    }  
		    if(mobNetInfo != null && mobNetInfo.isConnected()) {   
		    	isGPRSConnected = true;  
		    } else {   
		    	isGPRSConnected = false; 
		    }  
	       
	        onConnectivityChange(context, intent);
	    } else if ("com.jaldania.screen.MSG_GUEST_LOGIN_SUCCESS_ACTION".equals(intent.getAction())) {	
	    	
	    	// On guest login success the device info is uploaded and a sign-in is logged with the
	    	// stored user id and the server time.
	    	SessionManager.getInstance().uploadMobileInfo();
	    	
	    	LogManager.logSignIn(UserProfile.getUid(), ServerConfig.getServerTime2());
	    } else if("com.jaldania.screen.MSG_GUEST_LOGIN_FAIL_ACTION".equals(intent.getAction())) {
	    	// The 20-second delay becomes 20000 ms for the handler; each failure schedules another
	    	// attempt, and JaldaniaApplication starts a new login thread only if none is running.
	    	application.sendGuestLoginMsg(RESTART_LOGIN_THREAD_TIME_DELAY * 1000);
	    }
	}
}
