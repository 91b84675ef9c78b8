/*
 * Keeps the PanningDown and PanningPage lists in memory inside a lazily created singleton, backed
 * by JSON strings in CacheData and refreshed from the server through RequestSend. A fetch serves
 * the in-memory list first, then the cached JSON, then the network. It skips straight to the
 * network when forced or when the NetReqInterval window for that list has passed. A successful
 * reply with entries replaces the shared list, rewrites the cache and restarts the interval.
 * Download entries are pruned against apps already on the phone, with help from a separate record
 * of packages being installed, and local APK files are checked by MD5. Handle calls report an
 * action to the server and persist the list on success, and a background thread can watch whether
 * a package stays running and broadcast the outcome.
 */
package com.jaldania.manager;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.CacheData;
import com.jaldania.data.NetReqInterval;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetBase.OnResponseListener;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.user.action.param.Panning;
import com.jaldania.net.param.PanningDown;
import com.jaldania.net.param.PanningDownReply;
import com.jaldania.net.param.PanningFilterRequest;
import com.jaldania.net.param.PanningHandleReply;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.net.param.PanningPage;
import com.jaldania.net.param.PanningPageReply;
import com.jaldania.net.param.PanningReply;
import com.jaldania.net.param.PanningRequest;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class PanningManager {

    /**
     * Integer handle codes numbered 0 through 7; the handle methods below take a plain int
     * handleType and compare it with PanningHandleRequest.HANDLE_DOWN_INSTALL instead.
     */
    public final static Integer HANDLE_NONE            = 0;
    public final static Integer HANDLE_APPLY           = 1;
    public final static Integer HANDLE_SHARE           = 2;
    public final static Integer HANDLE_DOWNLOAD        = 3;
    public final static Integer HANDLE_INTALL          = 4;
    public final static Integer HANDLE_OPEN            = 5;
    public final static Integer HANDLE_CANCEL_DOWNLOAD = 6;
    public final static Integer HANDLE_FILL            = 7;

    /**
     * Broadcast action sent by startCheckTopAppTask, carrying the String extra "packageName" and
     * the boolean extra "result".
     */
    public final static String ACTION_PANNINGMANAGER_CHECK_TOP_APP = "com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP";

    private PanningManager(){}

    /**
     * Volatile so that a thread reading it outside the lock sees the instance only after syncInit
     * has filled all three lists.
     */
    private static volatile PanningManager instance;

    private List<PanningDown> mPanningDownList;
    private List<PanningPage> mPanningPageList;

    /**
     * Records of packages whose install is in progress, unique by package name;
     * removeInvalidDownPanningInfo consults it so an app it sees on the phone mid-install is not
     * pruned.
     */
    private List<PanningDown> mInstallingList;
    
    /**
     * Builds the instance and its three lists on a local variable before publishing it, so no
     * caller can get an instance whose lists are still null.
     */
    private static synchronized void syncInit() {
        if (instance == null) {
            PanningManager created = new PanningManager();
            created.mInstallingList = new ArrayList<>();
            created.mPanningDownList = new ArrayList<>();
            created.mPanningPageList = new ArrayList<>();
            instance = created;
        }
    }

    /**
     * Double-checked lookup: only the first callers pay for the synchronized syncInit, and later
     * calls return the published instance directly.
     */
    public static PanningManager getInstance() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    /**
     * Empties the lists in place but leaves CacheData untouched, so a later unforced fetch inside
     * the interval can still reload the old JSON.
     */
    public void clear(){
        this.mInstallingList.clear();
        this.mPanningDownList.clear();
        this.mPanningPageList.clear();
    }

    /**
     * Duplicates are matched by package name, so the first record for a package wins and a second
     * add is ignored with a warning.
     */
    public void addInstallingPackageRecord(PanningDown panningDown){
        for(PanningDown e : this.mInstallingList){
            if(e.getApkPackageName().equals(panningDown.getApkPackageName())){
                Trace.w("", String.format("addInstallingPackageRecord(%s) fail, %s is in list", panningDown.getApkPackageName(), panningDown.getApkPackageName()));
                return;
            }
        }
        this.mInstallingList.add(panningDown);
        Trace.d("", String.format("addInstallingPackageRecord(%s) success, list.size=%d ", panningDown.getApkPackageName(), this.mInstallingList.size()));
    }

    public void removeInstallingPackageRecord(String packageName){
        for(PanningDown e : this.mInstallingList){
            if(e.getApkPackageName().equals(packageName)){
                Trace.d("", String.format("removeInstallingPackageRecord(%s) success, list.size=%d ", packageName, this.mInstallingList.size()));
                // Removing inside the for-each is safe only because the loop breaks at once;
                // continuing would make the iterator throw ConcurrentModificationException.
                this.mInstallingList.remove(e);
                break;
            }
        }
    }
    /**
     * Returns the first record for the package, or null when none is held; a non-null result is
     * treated as "install in progress".
     */
    public PanningDown hasInstallingPackageRecord(String packageName){
        for(PanningDown e : this.mInstallingList){
            if(e.getApkPackageName().equals(packageName)){
                Trace.d("", String.format("hasInstallingPackageRecord(%s) success, list.size=%d ", packageName, this.mInstallingList.size()));
                return e;
            }
        }
        return null;
    }
    public interface OnPanningMainListListener {
        void onStart(boolean hasUnReadMsg);
        void onFinish(boolean isSuccess, String reason, List<Panning> data);
    }

    public interface OnPanningHomePageListListener {
        void onFinish(boolean isSuccess, String reason, List<Panning> data);
    }

    /**
     * On failure data is null, so implementations must check isSuccess before touching the list.
     */
    public interface OnPanningDownListListener {
        void onFinish(boolean isSuccess, String reason, List<PanningDown> data);
    }


    public interface OnPanningPageListListener {
        void onFinish(boolean isSuccess, String reason, List<PanningPage> data);
    }

    public void getPanningPageList(final OnPanningPageListListener listener) {
        getPanningPageList(listener, false);
    }

    /**
     * The cached paths below hand the listener the shared mPanningPageList itself, while the
     * network path hands it a copy, so changes a listener makes on the cached path alter the
     * manager's state.
     */
    public void getPanningPageList(final OnPanningPageListListener listener, boolean isActivelyUpdate) {
        // Memory and cache are only consulted when the call is not forced and the interval for
        // this list has not yet elapsed; otherwise the code falls through to a network request.
        if (isActivelyUpdate == false &&
                NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_PANNING_PAGE) == false) {
            if (mPanningPageList != null && mPanningPageList.size() > 0) {
                listener.onFinish(true, "", mPanningPageList);
                return;
            }
            
            String pannings = CacheData.get(CacheData.KEY_PANNING_PAGE_LIST);
            if (pannings != null && pannings.isEmpty() == false) {
                // Reloads the shared list from the cached JSON so later calls and lookups by id
                // are served from memory.
                mPanningPageList = JSONArray.parseArray(pannings, PanningPage.class);
                listener.onFinish(true, "", mPanningPageList);
                return;
            }
        }
        
        PanningRequest req = new PanningRequest();
        req.setUidcode(SysInfo.getUidCode());

        RequestSend.getInstance().exec(
                new NetBase(
                        NetParam.URL_GET_PANNING_PAGE_LIST, 
                        req, 
                        PanningPageReply.class,
                        new OnResponseListener() {
                            @Override
                            public void onResponse(int apiResultCode, int statusCode, String reason, CommReply commReply) {
                                if (statusCode == NetBase.RESULT_CODE_OK && 
                                    statusCode == NetBase.REPLY_CODE_OK) {
                                    mPanningPageList = ((PanningPageReply)commReply).getPageList();
                                    if (mPanningPageList == null) {
                                        // A null list in the reply becomes empty, so later size
                                        // checks and lookups never meet a null list after a
                                        // successful reply.
                                        mPanningPageList = new ArrayList<>();
                                    }
                                    
                                    // 更新cache
                                    if (mPanningPageList != null && mPanningPageList.size() > 0) {
                                        String strPanningPageList = JSONArray.toJSONString(mPanningPageList);
                                        CacheData.set(CacheData.KEY_PANNING_PAGE_LIST, strPanningPageList);
                                        
                                        // The interval is restarted only when the reply had
                                        // entries, so an empty reply neither overwrites the cached
                                        // JSON nor restarts the window.
                                        NetReqInterval.done(NetReqInterval.KEY_INTERVAL_PANNING_PAGE);
                                    }
                                    
                                    listener.onFinish(true, reason, new ArrayList<PanningPage>(mPanningPageList));
                                } else {
                                    listener.onFinish(false, reason, null);
                                }
                            }
                        }));
    }

    public void getPanningDownList(final OnPanningDownListListener listener) {
        getPanningDownList(listener, false);
    }

    /**
     * Same memory, cache and network order as getPanningPageList, but every path also prunes
     * entries for apps already on the phone before the list reaches the listener.
     */
    public void getPanningDownList(final OnPanningDownListListener listener, boolean isActivelyUpdate) {
        if (isActivelyUpdate == false &&
                NetReqInterval.isBeyondLast(NetReqInterval.KEY_INTERVAL_PANNING_DOWN) == false) {
            if (mPanningDownList != null && mPanningDownList.size() > 0) {
                // Pruning runs again on cached data because the phone's installed apps may have
                // changed since the list was stored.
                removeInvalidDownPanningInfo(mPanningDownList);
                listener.onFinish(true, "", mPanningDownList);
                return;
            }

            String pannings = CacheData.get(CacheData.KEY_PANNING_DOWN_LIST);
            if (pannings != null && pannings.isEmpty() == false) {
                mPanningDownList = JSONArray.parseArray(pannings, PanningDown.class);
                removeInvalidDownPanningInfo(mPanningDownList);
                listener.onFinish(true, "", mPanningDownList);
                return;
            }
        }

        PanningRequest req = new PanningRequest();
        req.setUidcode(SysInfo.getUidCode());

        RequestSend.getInstance().exec(
                new NetBase(
                        NetParam.URL_GET_PANNING_DOWN_LIST,
                        req,
                        PanningDownReply.class,
                        new OnResponseListener() {
                            @Override
                            public void onResponse(int apiResultCode, int statusCode, String reason, CommReply commReply) {
                                if (statusCode == NetBase.RESULT_CODE_OK &&
                                        statusCode == NetBase.REPLY_CODE_OK) {
                                    mPanningDownList = ((PanningDownReply)commReply).getDownList();
                                    if (mPanningDownList == null) {
                                        mPanningDownList = new ArrayList<>();
                                    }

                                    // 更新cache
                                    if (mPanningDownList != null && mPanningDownList.size() > 0) {
                                        String strPanningDownList = JSONArray.toJSONString(mPanningDownList);
                                        // The cache is written before pruning, so the stored JSON
                                        // keeps entries that removeInvalidDownPanningInfo drops
                                        // from memory right after.
                                        CacheData.set(CacheData.KEY_PANNING_DOWN_LIST, strPanningDownList);

                                        NetReqInterval.done(NetReqInterval.KEY_INTERVAL_PANNING_DOWN);
                                    }

                                    // 处理有没有下载到本地但已经安装到手机的应用此项任务把任务移除掉
                                    removeInvalidDownPanningInfo(mPanningDownList);
                                    
                                    // check download before
                                    checkDownloadApkMD5(mPanningDownList);

                                    listener.onFinish(true, reason, new ArrayList<PanningDown>(mPanningDownList));
                                } else {
                                    listener.onFinish(false, reason, null);
                                }
                            }
                        }));
    }

    /**
     * Writes only a non-empty list, so an emptied list leaves the previous JSON in the cache.
     */
    protected void storeDownList() {
        if (mPanningDownList != null && mPanningDownList.size() > 0) {
            CacheData.set(CacheData.KEY_PANNING_DOWN_LIST, JSONArray.toJSONString(mPanningDownList));
        }
    }

    protected void storePageList() {
        if (mPanningPageList != null && mPanningPageList.size() > 0) {
            CacheData.set(CacheData.KEY_PANNING_PAGE_LIST, JSONArray.toJSONString(mPanningPageList));
        }
    }
    
    /**
     * For each entry, finds a local download by name and expected size and deletes the file when
     * its MD5 differs from the entry's, including when the entry has no MD5 at all.
     */
    public void checkDownloadApkMD5(List<PanningDown> pannings) {
        for (PanningDown p : pannings) {
            // The name is a dot plus the last path segment of the URL, for example a/b/game.apk
            // gives ".game.apk".
            String url = "." + p.getUrl().substring(p.getUrl().lastIndexOf('/') + 1);
            
            long sizeLong = p.getApkSizeLong();
            
            // A non-empty filename from DownloadManager means a matching download exists; null or
            // empty means nothing to check.
            String filename = DownloadManager.getInstance().isDownloaded(url.trim(), sizeLong);
            if (filename != null && filename.isEmpty() == false) {
                String md5 = CommonUtils.getFileMD5(filename);
                if (p.getApkMd5() != null && p.getApkMd5().equals(md5)) {
                    Trace.v("", String.format("%s file actual MD5 %s is match!", filename, md5));
                } else {
                    DownloadManager.deleteFile(filename);
                    Trace.w("", String.format("%s file actual MD5 %s is not match with %s, so delete it!", 
                        filename,
                        md5,
                        p.getApkMd5()));
                }
            }
        }
    }
    
    /**
     * Removes, in place, new-user entries whose app is on the phone but which were neither
     * installed through this app nor are mid-install, then reports their packages to the server.
     */
    public void removeInvalidDownPanningInfo(List<PanningDown> pannings) {
        if (pannings == null) return;

        List<String> installedApps = JaldaniaInfo.getInstalledPanningApp();
        List<String> removeApps = new ArrayList<>();

        List<String> phoneApps = SysInfo.getInstalledAppPackages();

        // Walking backwards keeps indices of unvisited entries stable when remove(i) shifts later
        // elements down.
        for (int i = pannings.size() - 1; i >= 0; i--) {
            PanningDown p = pannings.get(i);

            // 检查每个应用是否已经曾经通过本软件安装过
            // 如果曾用以前通过本软件安装上的，就不用移除
            // 只有为新人任务类型
            if (p.getIsNew() == 1 &&
                    phoneApps.contains(p.getApkPackageName()) &&
                    p.getIsInstalled() != 1) {// 任务没有设置为完成任务

                if (installedApps != null && installedApps.contains(p.getApkPackageName())) {
                    Trace.v("", p.getApkPackageName() + " is installed from jaldania.");
                } else {
                    // Worked case: an entry with isNew 1 and isInstalled 0 whose package is on the
                    // phone but in neither JaldaniaInfo's list nor mInstallingList is dropped here
                    // and its package is queued in removeApps.
                    if(hasInstallingPackageRecord(p.getApkPackageName()) != null){
                        Trace.v("", p.getApkPackageName() + " is installing from jaldania.");
                    }else{
                        // 移除
                        pannings.remove(i);
                        removeApps.add(p.getApkPackageName());

                        Trace.w("", p.getApkPackageName() + " is installed, but not from jaldania. so remove it.");
                    }
                }
            }
        }
        
        // The filter request is sent once with every removed package; a null listener means the
        // reply is not read.
        if (removeApps.size() > 0) {

            PanningFilterRequest req = new PanningFilterRequest();
            req.setUidcode(SysInfo.getUidCode());
            req.setApkPackageNameList(removeApps);

            RequestSend.getInstance().exec(
                    new NetBase(
                            NetParam.URL_SET_PANNING_FILTER,
                            req,
                            PanningReply.class,
                            null));
        }
    }

    public interface OnHandlePanningListener {
        void onFinish(boolean isSuccess, String reason, Long awardWincoin, Long newWincoin);
    }

    /**
     * A HANDLE_DOWN_INSTALL call marks the matching entry installed before the request is sent, so
     * removeInvalidDownPanningInfo will keep it even if the server call then fails.
     */
    public void handleDownloadPanningPanning(long id, int handleType, final OnHandlePanningListener listener) {
        if (handleType == PanningHandleRequest.HANDLE_DOWN_INSTALL &&
                mPanningDownList != null) {
            for (PanningDown e : mPanningDownList) {
                if (e.getId().equals(id)) {
                    e.setIsInstalled(1);
                }
            }
        }
        
        PanningHandleRequest req = new PanningHandleRequest();
        req.setId(id);
        req.setUidcode(SysInfo.getUidCode());
        req.setType(handleType);

        RequestSend.getInstance().exec(new NetBase(NetParam.URL_HANDLE_PANNING,
                req, PanningHandleReply.class, new OnResponseListener() {
            @Override
            public void onResponse(int apiResultCode, int statusCode, String reason,
                    CommReply commReply) {
                // With a null listener nothing is reported and storeDownList is skipped, so the
                // local install mark stays in memory only.
                if (listener != null) {
                    if (statusCode == NetBase.RESULT_CODE_OK &&
                        statusCode == NetBase.REPLY_CODE_OK) {

                        listener.onFinish(true, reason, ((PanningHandleReply)commReply).getAwardWincoin(), ((PanningHandleReply)commReply).getWincoin());
                        // Persists the list after the listener returns, so any entry changes the
                        // listener makes are stored too.
                        storeDownList();

                    } else {
                        // Failure reports zero for both the award and the new total.
                        listener.onFinish(false, reason, Long.valueOf(0), Long.valueOf(0));
                    }
                }
            }
        }));
    }

    /**
     * Unlike the download variant it changes no entry before the request; on success it only
     * rewrites the page-list cache.
     */
    public void handleWebPagePanning(long id, int handleType, final OnHandlePanningListener listener) {
        PanningHandleRequest req = new PanningHandleRequest();
        req.setId(id);
        req.setUidcode(SysInfo.getUidCode());
        req.setType(handleType);

        RequestSend.getInstance().exec(new NetBase(NetParam.URL_HANDLE_PANNING,
                req, PanningHandleReply.class, new OnResponseListener() {
            @Override
            public void onResponse(int apiResultCode, int statusCode, String reason,
                    CommReply commReply) {
                if (listener != null) {
                    if (statusCode == NetBase.RESULT_CODE_OK &&
                        statusCode == NetBase.REPLY_CODE_OK) {

                        listener.onFinish(true, reason, ((PanningHandleReply)commReply).getAwardWincoin(), ((PanningHandleReply)commReply).getWincoin());
                        storePageList();

                    } else {
                        listener.onFinish(false, reason, Long.valueOf(0), Long.valueOf(0));
                    }
                }
            }
        }));
    }

    /**
     * Runs on a new thread and never blocks the caller; the outcome arrives only as the
     * ACTION_PANNINGMANAGER_CHECK_TOP_APP broadcast.
     */
    public void startCheckTopAppTask(final String packageName, final int seconds, final int delaySeconds){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if(delaySeconds > 0){
                        Thread.sleep(delaySeconds * 1000);
                    }

                    boolean result = true;

                    // The loop counts from seconds down to zero inclusive, so seconds = 3 makes
                    // four one-second checks; a negative value skips the loop and reports true.
                    for(int i=seconds; i >=0 ; i--){
                        Thread.sleep(1000);

                        // The first check that finds the package not running ends the watch with a
                        // false result.
                        if(!CommonUtils.isInRunningApp(JaldaniaApplication.getContext(), packageName)){
                            result = false;
                            break;
                        }
                    }

                    JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_PANNINGMANAGER_CHECK_TOP_APP)
                            .putExtra("packageName", packageName)
                            .putExtra("result", result));
                }catch (Exception e){
                    // Any exception, including an interrupted sleep, still sends a broadcast so
                    // receivers always get an outcome, here false.
                    JaldaniaApplication.getContext().sendBroadcast(new Intent(ACTION_PANNINGMANAGER_CHECK_TOP_APP)
                            .putExtra("packageName", packageName)
                            .putExtra("result", false));
                }
            }
        }).start();
    }

    /**
     * Linear search of the in-memory list only; returns null when the list has not been loaded or
     * holds no matching id.
     */
    public PanningPage getPanningPageById(Long id) {
        if (mPanningPageList != null) {
            for (PanningPage p : mPanningPageList) {
                if (p.getId().equals(id)) {
                    return p;
                }
            }
        }
        
        return null;
    }

    /**
     * Searches only the in-memory download list, so an entry pruned by
     * removeInvalidDownPanningInfo is no longer found.
     */
    public PanningDown getPanningDownById(Long id) {
        if (mPanningDownList != null) {
            for (PanningDown p : mPanningDownList) {
                if (p.getId().equals(id)) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first entry with this package name, or null when the list is unloaded or has no
     * match.
     */
    public PanningDown getPanningDownByPackageName(String packageName) {
        if (mPanningDownList != null) {
            for (PanningDown p : mPanningDownList) {
                if (p.getApkPackageName().equals(packageName)) {
                    return p;
                }
            }
        }

        return null;
    }
}
