/*
 * Tracks the installed app version and the newest version the server offers, and shows the upgrade
 * prompt. updateRemoteVersionInfo fetches the version data and caches it in AppVersionInfo and
 * JaldaniaInfo. checkVersionUpgrade later reads that cache, compares it with the installed version
 * code, shows one of two dialogs and reports the user's choice through OnCheckPromptListener.
 * triggerRemoteVersionCode starts a fetch when a newer code is reported, and the static
 * isUpdatingRemote flag keeps triggered fetches to one at a time.
 */
package com.jaldania.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AppVersionInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.user.action.param.AppVersionReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.screen.dialog.DialogAppDownload;
import com.jaldania.screen.dialog.DialogSelectDownloadType;
import com.jaldania.util.Trace;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;

public class VersionManager {
	
	/** 当前版本 */
	private int versionCode;
	private String versionName;

	/**
	 * OnResultListener
	 */
	public interface OnResultListener {
		void onResult(boolean bSuccess, CommReply reply);
	}
	
	/**
	 * OnCheckPromptListener
	 */
	public interface OnCheckPromptListener {
		void onResult(int code);
	}

	
	private DialogAppDownload aadl;
	private DialogSelectDownloadType asdl;
	
	/**
	 * Codes passed to OnCheckPromptListener.onResult; the methods below report PROMPT_CANCEL,
	 * PROMPT_UPGRADE and PROMPT_IS_NEWEST.
	 */
	public static final int PROMPT_ERROR = -1;
	public static final int PROMPT_CANCEL = 0;
	public static final int PROMPT_UPGRADE = 1;
	public static final int PROMPT_IS_NEWEST = 2;
	public static final int PROMPT_NO_TIP = 3;
	
	// 保证更新的唯一性
	private static volatile boolean isUpdatingRemote;

	
	// singleTon define
	private static volatile VersionManager instance = null;	
    private VersionManager(){
    }
    
	/**
	 * Creates the instance at most once under the class lock; creation also reads the installed
	 * version and clears isUpdatingRemote.
	 */
	public static VersionManager getInstance() {
		if (instance == null) {
			synchronized (VersionManager.class) {
				if (instance == null) {
					instance = new VersionManager();
					instance.initSelfVersion();
					isUpdatingRemote = false;
				}
			}
		}
		
		return instance;
	}   
 
	/**
	 * Reads versionName and versionCode of this package; if the lookup fails, they keep their
	 * field defaults, null and 0.
	 */
	protected void initSelfVersion() {
		PackageManager manager = JaldaniaApplication.getContext().
				getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(JaldaniaApplication.getContext().
					getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public int getVersionCode() {
		return versionCode;
	}
    
	public String getVersionName() {
		return versionName;
    } 
	
	/**
	 * Example: with a stored remote code of 10, a remoteCode of 12 starts a fetch, while 10 or
	 * null does nothing, as does any call while a triggered fetch is in flight. The flag is set
	 * before the request and cleared when its response arrives.
	 */
	public void triggerRemoteVersionCode(Integer remoteCode) {
		if (remoteCode != null 
				&& remoteCode > JaldaniaInfo.getRemoteVersionCode()
				&& !isUpdatingRemote) {
			isUpdatingRemote = true;
			updateRemoteVersionInfo(null);
		}
	}
	
	/**
	 * Makes the stored remote code equal the installed one, so triggerRemoteVersionCode fetches
	 * only for a higher code.
	 */
	public void resetRemoteVersionInfo() {
		JaldaniaInfo.setRemoteVersionCode(versionCode);
	}
    
    public NetBase updateRemoteVersionInfo(final OnResultListener listener) {
		
		CommRequest request = new CommRequest();
		NetBase mNetBase = new NetBase(NetParam.URL_APP_UPDATE, request, 
				AppVersionReply.class, new NetBase.OnResponseListener() {							
					@Override
					public void onResponse(int resultCode, int replyCode,
							String reason, CommReply r) {
						if (resultCode == 0 && replyCode == 0) {
							AppVersionReply version_reply = (AppVersionReply)r;
							
							// The app code arrives as text and is parsed so it can be compared
							// with the installed code.
							int remoteCode = Integer.parseInt(version_reply.getAppCode());
							// Uses <=, so an equal remote code still refreshes the cache and sets
							// the prompt flag; checkVersionUpgrade uses <, so with installed 5 and
							// remote 5 it reports PROMPT_IS_NEWEST.
							if (versionCode <= remoteCode) {								
								AppVersionInfo.setAppCode(version_reply.getAppCode());
								AppVersionInfo.setAppVersion(version_reply.getAppVersion());
								AppVersionInfo.setAppMustInstall(version_reply.getAppMustInstall());
								AppVersionInfo.setAppDescription(version_reply.getAppDecrip());
								AppVersionInfo.setAppDownloadUrl(version_reply.getAppUrl());
								
								JaldaniaInfo.setNewVersionPromptFlag(true);								
							}
							
							// stored time for re-check
							JaldaniaInfo.setLastCheckVersionTimeStamp();
							
							// update to newest
							JaldaniaInfo.setRemoteVersionCode(version_reply.getVersionCode());
							
							if (listener != null) {
								listener.onResult(true, version_reply);
							}
						}
						else {
							if (listener != null) {
								listener.onResult(false, null);
							}
						}
						
						// Cleared on every response, success or not, so triggerRemoteVersionCode
						// can start the next fetch.
						isUpdatingRemote = false;
					}
		});
		RequestSend.getInstance().exec(mNetBase);	
		
		return mNetBase;
	}
    
    protected void createPromptDialog(Context context) {
    	// Both dialogs are rebuilt together when none exists yet or the cached one belongs to
    	// another context; checking aadl alone suffices because asdl is always created alongside
    	// it.
    	if (aadl == null || !aadl.getParentContext().equals(context)) {
    		aadl = new DialogAppDownload(context);
    		aadl.setCancelable(false);
    		
    		asdl = new DialogSelectDownloadType(context);
    		asdl.setCancelable(false);
		}
    }
    
    public void checkVersionUpgrade(final Context context, 
    		final OnCheckPromptListener listener) {
		
    	Trace.v("", String.format("Version need Prompt:%s",
    			JaldaniaInfo.getNewVersionPromptFlag() ? "true" : "false"));
    	
 		// Works only from the values updateRemoteVersionInfo cached in AppVersionInfo, so that
 		// fetch must have succeeded before this is called.
 		final int remoteCode = Integer.parseInt(AppVersionInfo.getAppCode());
 		
    	final boolean bMustInstall = AppVersionInfo.getAppMustInstall();
    	final String apkInstallUrl = AppVersionInfo.getAppDownloadUrl();
		final String descrip = AppVersionInfo.getAppDescription();
		
		Trace.v("", String.format("selfCode:%d, remoteCode:%d, bMustInstall:%s",
				versionCode, remoteCode, bMustInstall ? "true" : "false"));
		
    	if (versionCode < remoteCode) {
			createPromptDialog(context);
			
			// For this one market value the user first chooses between the self-update SDK's
			// save-update path, which reports PROMPT_UPGRADE, and the ordinary download dialog;
			// every other market goes straight to the download dialog.
			if (JaldaniaApplication.getInstance().market.equals("yingyongbao"))
			{
				if (!asdl.isShowing()) {
					asdl.show();
					
					asdl.setOKButtonTitle("省流量升级", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TMSelfUpdateSDK.getInstance().startSaveUpdate(context); 
							asdl.dismiss();
							if (listener != null) {
								listener.onResult(PROMPT_UPGRADE);
			    			}
						}
					});
					
					asdl.setCancelButtonTitle("普通升级", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showDownloadDlg(listener, apkInstallUrl, descrip, bMustInstall);
							asdl.dismiss();
						}
					});
				}
			}
			else {
				showDownloadDlg(listener, apkInstallUrl, descrip, bMustInstall);
			}
    		
    	}
    	else if (listener != null) {
    		listener.onResult(PROMPT_IS_NEWEST);
		}
    }
    
    protected void showDownloadDlg(final OnCheckPromptListener listener,
    		String url, String descrip, boolean bMust) {
		// If the dialog is already visible nothing changes, so repeated checks don't stack
		// prompts; its first click handler reports PROMPT_UPGRADE and its second PROMPT_CANCEL.
		if (!aadl.isShowing()) {
			aadl.setDownloadInfo(url,
					descrip, bMust);
			
			aadl.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (listener != null) {
    					listener.onResult(PROMPT_UPGRADE);
	    			}	    				
    			}
    		}, 
    		new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
    					listener.onResult(PROMPT_CANCEL);
	    			}						
				}
			});
			
			aadl.show();
		}
    }

}
