/*
 * Runs the recurring sync steps when triggered: version check, config refresh, selected-ad report,
 * ad link check and, in timed mode, log upload. Each step has its own throttle that compares
 * elapsed time with a stored stamp, so frequent triggers send requests only once the interval has
 * passed.
 */
package com.jaldania.account;

import android.text.format.DateUtils;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.user.data.Adv;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同步任务调度管理员 <br>
 * 
 * 执行可重复的同步任务，如定时同步数据、检测广告链接等
 *
 */
public class SyncTaskScheduler {
	private static SyncTaskScheduler instance;
	
	/**
	 * Device-clock time of the last ad check; it is static and starts at 0, so the first
	 * checkAdvValidity always passes its interval test.
	 */
	protected static long lastAdvCheckTime = 0;

	private int syncMode;

	public static SyncTaskScheduler getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new SyncTaskScheduler();
		}
	}
	
	/**
	 * 更新各类信息
	 * @param syncMode 同步模式。1：一般模式；2：定时模式
	 */
	public void handleSyncTrigger(int syncMode){
		this.syncMode = syncMode;
		// Goes on only for online status 2 or 8, and asks for the server time first; any other
		// status returns before a single step runs.
		if(AccountManager.getInstance().getOnlineStatus() == 2 || AccountManager.getInstance().getOnlineStatus() == 8){
			SessionManager.getInstance().getServerTime(null);
		}else{
			return;
		}
		
		// Mode 1 syncs config only when it is stale, mode 2 forces it and also uploads logs; any
		// other mode runs no steps after the server time request.
		if (syncMode== 1) { // 一般同步逻辑
			checkVersion();
			syncConfig(false);			
			syncSelectedAdvs();
			checkAdvValidity();
		}else if(syncMode== 2) { // 定时执行的同步逻辑
			checkVersion();
			syncConfig(true);			
			syncSelectedAdvs();
			uploadLogs();
			checkAdvValidity();
		}
	}
	
	/**
	 * 更新系统配置
	 * @param forceUpdate 是否强制更新
	 */
	protected void syncConfig(boolean forceUpdate) {
		long lastUpdateInfoTime = ServerConfig.getLastUpdateConfigInfoAdvStamp();
		// Whole minutes by integer division; 45 minutes since the last update triggers a refresh
		// without force, while exactly 30 does not.
		long diffMinutes = (ServerConfig.getServerTime2() - lastUpdateInfoTime) / (1000 * 60);
		if(forceUpdate){
			DebugLog.debug("", "taskUpdateConfigInfo() check！ diff_minuter:" + diffMinutes + ", duration_minuter:" + 30);
			SessionManager.getInstance().updateConfigInfo(null);
		}else{
			DebugLog.debug("", "taskUpdateConfigInfo() check！ diff_minuter:" + diffMinutes + ", duration_minuter:" + 30);
			if(diffMinutes > 30){
				SessionManager.getInstance().updateConfigInfo(null);
			}
		}
	}
	
	/**
	 * 同步用户选中广告状态
	 */
	protected void syncSelectedAdvs() {
		DebugLog.debug("", "taskSyncSelectedAdv() sync flag:" + ServerConfig.isSyncAdvNeed());
		// Every selected local ad is reported, and an empty id list is reported when none is
		// selected.
		if (ServerConfig.isSyncAdvNeed()) {
			List<Long> advIds = new ArrayList<Long>();
			// 本地已使用的广告列表
			List<Adv> localAdvList = AdvDataManager.getInstance().getLocalAdvList();
			Iterator<Adv> it = localAdvList.iterator();
			while (it.hasNext()) {
				Adv tmp = it.next();
				if (tmp.getSelected()) {
					advIds.add(tmp.getId());
				}
			}
			AdvManager.getInstance().reportAdvIds(advIds);
		}
	}
	
	/**
	 * 定时检测广告链接的可用状态
	 */
	public void checkAdvValidity() {
		long currentTime = System.currentTimeMillis();//System的currentTimeMillis()方法是获取1970年1月1日0时之间的毫秒数 
		// Measured on the device clock, unlike the server time used by the other steps.
		long diffTime = currentTime - SyncTaskScheduler.lastAdvCheckTime;
		DebugLog.debug("", "taskCheckAdvVlidate() check！diff:" + (diffTime / 1000) + "秒");
		if (diffTime > DateUtils.MINUTE_IN_MILLIS) {
			// The stamp moves on even when the ad check is already marked done, so the next try
			// waits another minute.
			SyncTaskScheduler.lastAdvCheckTime = currentTime;
			if(!ServerConfig.isCheckAdvDone()){
				DebugLog.debug("", "trigger_task checkAdvsState");
				AdvDataManager.getInstance().requestCheckNetAdvState2();
			}
		}
	}
	
	/**
	 * 检测版本升级
	 */
	protected void checkVersion() {
		long lastCheckVersionTime = ServerConfig.getLastCheckVersionAdvStamp();
		// diffMinutes > 1 needs at least two whole minutes: 119 seconds gives 1 and sends nothing,
		// 120 seconds gives 2.
		long diffMinutes = (ServerConfig.getServerTime2() - lastCheckVersionTime) / (1000 * 60);
		DebugLog.debug("", "taskCheckVersion() check！ diff_minuter:" + diffMinutes + ", duration_minuter:" + 1);
		// 比上次查询时间超过1分钟，发送新的请求
		if (diffMinutes > 1) {
			DebugLog.debug("", "taskCheckVersion() start");
			VersionManager.getInstance().checkVersion((AppVersionCallback)null);
		}
	}
	
	/**
	 * 上传日志
	 */
	protected void uploadLogs() {
		DebugLog.debug("zhangsan", String.format("taskUploadLogNormal called, serverTime %d s", ServerConfig.getServerTime2()/1000));
		LogManager.logUpload();
		LogManager.logHeartBeat();
	}
}
