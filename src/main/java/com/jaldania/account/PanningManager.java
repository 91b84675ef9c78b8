/*
 * Keeps the current user's wheel entries in memory and sends the wheel requests for them: loading
 * the list, handling an entry and returning unused promotion quota. loadPannings chooses between
 * the cache and a fetch; PanningListCallback fills pannings and clears needReload, returnQuota
 * sets returningQuota, and QuotaReturnCallback sets needReload and clears returningQuota, so the
 * load after a return always refetches. A separate list of installing APK records, unique by
 * package name, tracks installs, and startTopAppCheck runs a background TopAppCheckTask whose
 * outcome arrives only as a broadcast.
 */
package com.jaldania.account;

import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.PanningApi;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.user.action.param.PanningPage;
import com.jaldania.util.AndroidUtils;
import com.jaldania.util.DebugLog;
import com.jaldania.util.SysInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// 转盘管理相关接口，包含查询和领养
public class PanningManager {
	/**
	 * Volatile, so a thread that reads a non-null instance also sees the fields set in
	 * createInstance.
	 */
	private static volatile PanningManager instance;

	public static final Integer TYPE_PAGE = 0; // 连接推广
	public static final Integer TYPE_DOWN = 1; // APK推广
	public static final Integer TYPE_HEADER = 2;
	public static final Integer TYPE_TREE = 3; // 小树
	public static final Integer TYPE_NOTICE = 4;
	public static final Integer TYPE_BONUS = 5;
	public static final Integer TYPE_EXTRA = 6;
	public static final Integer TYPE_LIMIT = 7;

	/**
	 * 正在安装的推广APK记录
	 */
	private List<PanningDown> installingRecords;
	/**
	 * Current wheel entries, replaced as a whole by PanningListCallback; null until the first
	 * successful load.
	 */
	List<Panning> pannings;
	
	/**
	 * Both flags are written from callback threads and read in loadPannings; returningQuota is
	 * true while a quota return is in flight.
	 */
	volatile boolean returningQuota;
	volatile boolean needReload;

	private PanningManager() {

	}

	public static PanningManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	private static synchronized void createInstance() {
		if (instance == null) {
			// The fields are set on a local object and published last, so getInstance never
			// returns a manager with a null installingRecords; needReload starts true, so the
			// first loadPannings always fetches.
			PanningManager created = new PanningManager();
			created.installingRecords = new ArrayList<PanningDown>();
			created.needReload = true;
			created.returningQuota = false;
			instance = created;
		}
	}

	/**
	 * Returns the page of the first TYPE_PAGE entry whose page id equals id, or null when nothing
	 * matches or nothing is loaded; the Long ids are compared with equals, so they match by value.
	 */
	public PanningPage findPageById(Long id){
		if(pannings != null){
			Iterator<Panning> it = pannings.iterator();
			while(it.hasNext()){
				Panning temp = it.next();
				if(temp.getType().intValue() == TYPE_PAGE){
					if(temp.getPage().getId().equals(id)){
						return temp.getPage();
					}
				}
			}
		}		
		return null;
	}
	
	/**
	 * 更新本地小树数据的数量
	 * 
	 * @param treeNum
	 */
	public void updateTreeNum(int treeNum) {
		if (pannings != null) {
			Iterator<Panning> it = pannings.iterator();
			while (it.hasNext()) {
				Panning temp = it.next();
				// Every tree entry gets the new count, not only the first one.
				if (temp.getType().intValue() == TYPE_TREE) {
					temp.getTree().setTreeNum(treeNum);
				}
			}
		}
	}

	/**
	 * 领养推广APK
	 * 
	 * @param panningId
	 * @param handleType
	 * @param listener
	 */
	public void handleDownInstall(long panningId, int handleType, final PanningHandleListener listener) {
		// 更新本地的数据
		if (handleType == PanningHandleRequest.HANDLE_DOWN_INSTALL){
			// For an install, the cached entry is flagged installed before the request is sent,
			// whatever the server answers.
			if (pannings != null) {
				Iterator<Panning> it = pannings.iterator();
				while(it.hasNext()){
					Panning temp = it.next();
					if(temp.getType().intValue() == TYPE_DOWN){
						if(temp.getDown().getId().equals(panningId)){
							temp.getDown().setIsInstalled(1);
						}
					}
				}
			}			
		}		
		// Answered by PanningHandleCallback, which reports the coin counts to listener.
		RequestLoop.addRequest(new PanningApi().handlePanning(UserProfile.getUid(), Account.getSession(), SysInfo.getUidCode(), panningId, handleType, new PanningHandleCallback(this, listener)));
	}

	/**
	 * 请求用户全部的转盘信息
	 * @param listener 
	 */
	public void loadPannings(final PanningListListener listener) {
		if(listener == null){
			return;
		}
		// Fetch when a reload is due, a quota return is pending or nothing is cached; right after
		// returnQuota, for example, returningQuota is true, so even a full list is fetched again.
		if(this.needReload || this.returningQuota || pannings == null || pannings.size() <= 0){
			listener.onLoadStatus(true);
			RequestLoop.addRequest(new PanningApi().getPanningList(UserProfile.getUid(), Account.getSession(), SysInfo.getUidCode(), new PanningListCallback(this, listener)));
		}else{
			listener.onLoadStatus(false);
			// On the cached path the listener hears onLoadStatus(false), then an immediate success
			// with an empty message and a copy of the list.
			listener.onLoaded(true, "", new ArrayList<Panning>(pannings));
		}
	}

	/**
	 * 保存正在安装的记录 <br>
	 * 
	 * @param wincoinRecord
	 */
	public void addInstallingRecord(PanningDown wincoinRecord) {
		// Package names are unique in installingRecords: a second record for the same package is
		// logged and ignored.
		for (PanningDown red : installingRecords) {
			if (red.getApkPackageName().equals(wincoinRecord.getApkPackageName())) {
				DebugLog.warn("", String.format("addInstallingPackageRecord(%s) fail, %s is in list", wincoinRecord.getApkPackageName(), wincoinRecord.getApkPackageName()));
				return;
			}
		}
		installingRecords.add(wincoinRecord);
		DebugLog.debug("", String.format("addInstallingPackageRecord(%s) success, list.size=%d ", wincoinRecord.getApkPackageName(), installingRecords.size()));
	}

	/**
	 * 根据实际包名移除已安装项<br>
	 * 
	 * @param apkPackageName
	 */
	public void removeInstallingRecord(String apkPackageName) {
		for (PanningDown red : installingRecords) {
			if (red.getApkPackageName().equals(apkPackageName)) {
				DebugLog.debug("", String.format("removeInstallingPackageRecord(%s) success, list.size=%d ", apkPackageName, installingRecords.size()));
				// The break straight after remove matters, because going on with the for-each
				// after a removal would throw ConcurrentModificationException.
				installingRecords.remove(red);
				break;
			}
		}
	}

	/**
	 * 启动一个线程实时检查已安装好的应用是否已启动<br>
	 * 
	 * @param apkPackageName
	 *            apk实际包名
	 * @param maxRetry
	 *            检查几次数
	 * @param delay
	 *            启动该任务后，延迟几秒开始检查
	 */
	public void startTopAppCheck(String apkPackageName, int maxRetry, int delay) {

		// Each call starts a new thread; the caller learns the result only from the broadcast that
		// TopAppCheckTask sends.
		new Thread(new TopAppCheckTask(this, delay, maxRetry, apkPackageName)).start();

	}

	/**
	 * 校验已下载的APK文件，MD5不一致的删除
	 * 
	 * @param pannings
	 */
	protected void checkDownloadedFiles(List<Panning> pannings) {
		Iterator<Panning> it = pannings.iterator();
		while(it.hasNext()){
			Panning temp = it.next();
			if(temp.getType().intValue() == TYPE_DOWN){
				String tmpUrl = temp.getDown().getUrl();
				// The local name is a dot plus the last URL segment, so a URL ending in
				// /dir/app.apk gives .app.apk; an entry with no local file is skipped.
				String tmpFileName = "."+tmpUrl.substring(tmpUrl.lastIndexOf('/') + 1);
				String filePath = DownloadManager.getInstance().getLocalApkPath(tmpFileName.trim(), temp.getDown().getApkSizeLong());
				if(filePath == null || filePath.isEmpty()){
					continue;
				}
				// 判断MD5值是否一致
				String actualMd5 = AndroidUtils.getFileMD5(filePath);
				// A file is kept only when the expected MD5 is present and equal to the file's; a
				// missing expected MD5 also gets the file deleted.
				if (temp.getDown().getApkMd5() != null && temp.getDown().getApkMd5().equals(actualMd5)) {
					DebugLog.verbose("", String.format("%s file actual MD5 %s is match!", filePath, actualMd5));
				} else {
					DownloadManager.deleteFile(filePath);
					DebugLog.warn("", String.format("%s file actual MD5 %s is not match with %s, so delete it!", filePath, actualMd5, temp.getDown().getApkMd5()));
					continue;
				}
			}			
		}
	}

	/**
	 * 根据 实际包名 查找正在安装记录<br>
	 * 
	 * @param apkPackageName
	 * @return 找到的记录项，未找到时为null
	 */
	public PanningDown findInstallingRecord(String apkPackageName) {
		// Returns the first record whose package name matches, or null.
		for (PanningDown red : installingRecords) {
			if (red.getApkPackageName().equals(apkPackageName)) {
				DebugLog.debug("", String.format("hasInstallingPackageRecord(%s) success, list.size=%d ", apkPackageName, installingRecords.size()));
				return red;
			}
		}
		return null;
	}

	/**
	 * 将本地转盘中的推广任务撤回。<br>
	 * 
	 */
	public void returnQuota() {
		DebugLog.debug(getClass().getName(), "try to return quota.");
		// An empty or missing list sends nothing, and returningQuota stays false.
		if (pannings != null && pannings.size() > 0) {
			List<Long> tempId = new ArrayList<Long>();
			Iterator<Panning> it = pannings.iterator();
			while(it.hasNext()){
				Panning temp = it.next();
				if(temp.getType().intValue() == TYPE_DOWN){
					// Ids of download and page entries go into one list; entries of other types
					// are not returned.
					tempId.add(temp.getDown().getId());
				}else if(temp.getType().intValue() == TYPE_PAGE){
					tempId.add(temp.getPage().getId());
				}
			}
			// Set before the request is queued, so a loadPannings in the meantime fetches instead
			// of serving the entries being returned.
			returningQuota = true;
			// 请求撤回额度
			RequestLoop.addRequest(new PanningApi().returnPanning(UserProfile.getUid(), Account.getSession(), tempId, new QuotaReturnCallback(this)));
		}
	}

	/**
	 * 本地找后面设置树的未点击数量
	 * 
	 * @param treeNum
	 */
	public void updateUnfinishNum(int treeNum) {
		if (pannings != null) {
			Iterator<Panning> it = pannings.iterator();
			while (it.hasNext()) {
				Panning temp = it.next();
				if (temp.getType().intValue() == TYPE_TREE) {
					temp.getTree().setUnfinishNum(treeNum);
				}
			}
		}
	}	
	
	/**
	 * 处理转盘和小树请求
	 * @param panningId
	 * @param handleType 
	 * @param listener
	 */
	public void handlePanningRequest(long panningId, int handleType, final PanningHandleListener listener) {
		// Same request as handleDownInstall, but with no change to the cache, answered by
		// PanningHandleWincoinCallback.
		RequestLoop.addRequest(new PanningApi().handlePanning(UserProfile.getUid(), Account.getSession(), SysInfo.getUidCode(), panningId, handleType, new PanningHandleWincoinCallback(this, listener)));
	}
	
	/**
	 * 已经安装过的,过滤
	 * @param pannings 
	 */
    protected void filterInstalledPackages(List<Panning> pannings){
    	if(pannings != null){
			List<String> jaldaniaApps = ServerConfig.getPanningInstalledApps();
			List<String> removedApps = new ArrayList<String>();
			
			List<String> installedApps = SysInfo.getInstalledAppPackages();
			// Walks backwards, so remove(index) only shifts entries that were already visited.
			for(int index=pannings.size()-1; index>=0; index--){
				Panning tempPanning = pannings.get(index);
				// An entry is a candidate when it is a new download, its package is installed on
				// the device, and it is not flagged installed.
				if(tempPanning.getType().intValue()==TYPE_DOWN && tempPanning.getDown().getIsNew()==1 
						&& installedApps.contains(tempPanning.getDown().getApkPackageName()) 
						&& tempPanning.getDown().getIsInstalled() != 1){
					// Packages found in ServerConfig's installed-app list are kept; the others are
					// dropped and collected to report.
					if(jaldaniaApps != null && jaldaniaApps.contains(tempPanning.getDown().getApkPackageName())){
						DebugLog.verbose("", tempPanning.getDown().getApkPackageName() + " is installed from exampleapp.");
					}else{
						pannings.remove(index);
						removedApps.add(tempPanning.getDown().getApkPackageName());
						DebugLog.warn("", tempPanning.getDown().getApkPackageName() + " is installed, but not from exampleapp. so remove it.");
					}
				}
			}
			if(removedApps.size() > 0){
				// Sent only when something was removed, and with no callback, so its outcome is
				// never observed.
				RequestLoop.addRequest(new PanningApi().setPanningFilter(UserProfile.getUid(), SysInfo.getUidCode(), Account.getSession(), removedApps, null));
			}
    	}

    }
}
