/*
 * Starts background sync work when the network status changes, but only while the account state is
 * non-zero. Each change first requests a server time sync. For status 1 or 2 it then checks the
 * app version, refreshes the config, uploads selected wallpapers if the sync flag is set and
 * rechecks wallpaper status. Status 2 also forces the config refresh and uploads logs with a
 * heartbeat. The version, config and wallpaper-status checks compare timestamps, so repeated
 * status changes within their intervals send no new request, except that the config refresh is
 * forced on status 2.
 */
package com.jaldania.manager;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.log.LogManager;
import com.jaldania.util.Trace;

public class SyncTaskManager {
    private static SyncTaskManager instance = null;

    /**
     * Intervals in minutes: the version check runs when more than 1 minute has passed, and the
     * config refresh when more than 30 have passed.
     */
    private static final int NET_CHECK_VERSION_DURATION = 1; 			// 分钟
    private static final int NET_UPDATE_COLLECTION_DURATION = 60;
    private static final int NET_UPDATE_CONFIG_INFO_DURATION = 30;	    // 分钟
    private static final int NET_REFRESH_ADV_DURATION = 29;
    private static final int NET_UPDATE_ADV_DURATION = 8;

    private int mNetStatus;
    /**
     * Static, so the one-minute throttle in taskCheckAdvVlidate is shared; its start value of 0
     * lets the first check run at once.
     */
    protected static long lastCheckTime = 0;

    private static synchronized void syncInit() {
        if (instance == null) {
            instance = new SyncTaskManager();
        }
    }

    public static SyncTaskManager getInstance() {
        if (instance == null) {
            syncInit();
        }

        return instance;
    }

    public void processNetStatusChanged(int NetStatus) {
        mNetStatus = NetStatus;

        // skip when user hasnt loggin
        if (AccountManager.getInstance().getAccountState() != 0) {
            // call for time sync
            AppManager.getInstance().NetGetSeverTime(null);

            // Any status other than 1 or 2 still triggers the time sync above, but nothing else.
            if (mNetStatus == 1) {
                //检测当前版本
                taskCheckVersion();

                //拉取配置文件
                taskUpdateConfigInfo(false);

                //发送一传SELECTED广告信息
                taskSyncSelectedAdv();

                //检查广告状态
                taskCheckAdvVlidate();
            } else if (mNetStatus == 2) {
                taskCheckVersion();
                taskUpdateConfigInfo(true);
                taskSyncSelectedAdv();

                // 启动检测并上传接口(含日志)
                taskUploadLogNormal();

                taskCheckAdvVlidate();
            }
        }
    }

    protected void taskSyncSelectedAdv(){
        Trace.d("", "taskSyncSelectedAdv() sync flag:" + JaldaniaInfo.getSyncSelectedAdvFlag());

        // Runs the upload only while the stored flag is set; there is no time throttle here.
        if(JaldaniaInfo.getSyncSelectedAdvFlag()){
            WallpaperManager.getInstance().uploadSelectedWallpapers();
        }
    }

    public void taskCheckAdvVlidate() {
        long curCheckoutTime = System.currentTimeMillis();

        long diff = curCheckoutTime - lastCheckTime;
        Trace.d("", "taskCheckAdvVlidate() check！diff:" + diff / 1000 +"秒");
        // Runs at most once a minute: diff must be more than 60000 ms, so 61000 ms after the last
        // check passes. The time is recorded even when the check is already done.
        if(diff > 1 * 60 * 1000) {
            lastCheckTime = curCheckoutTime;

            if(!JaldaniaInfo.getCheckAdvDone()){
                Trace.d("", "trigger_task checkAdvsState");
                WallpaperManager.getInstance().checkWallpaperStatus();
            }
        }
    }

    protected void taskCheckVersion(){
        // 检测更新
        long last = JaldaniaInfo.getLastCheckVersionTimeStamp();
        long cur = JaldaniaInfo.getServerTime();

        // Counts whole minutes by integer division of the gap between server time and the stored
        // stamp; because the test is strictly greater than 1, a gap of 1 min 59 s gives diff 1 and
        // is skipped, while 2 minutes runs.
        long diff = (cur - last) / (1000 * 60);

        Trace.d("", "taskCheckVersion() check！ diff_minuter:" + diff + ", duration_minuter:" + NET_CHECK_VERSION_DURATION);
        if(diff > NET_CHECK_VERSION_DURATION) {
            Trace.d("", "taskCheckVersion() start");
            VersionManager.getInstance().updateRemoteVersionInfo(null);
        }
    }

    protected void taskUpdateConfigInfo(boolean force) {
        long last = JaldaniaInfo.getLastUpdateConfigInfoTimeStamp();
        long cur = JaldaniaInfo.getServerTime();

        long diff = (cur - last)  / (1000 * 60);

        Trace.d("", "taskUpdateConfigInfo() check！ diff_minuter:" + diff + ", duration_minuter:" + NET_UPDATE_CONFIG_INFO_DURATION);
        // force skips the 30-minute test; for example, a gap of 10 minutes refreshes only when
        // force is true.
        if(force || diff > NET_UPDATE_CONFIG_INFO_DURATION) {
            AppManager.getInstance().updateConfigInfo(null);
        }
    }

    protected void taskUploadLogNormal(){
        // Not throttled here, so every status-2 change uploads logs and sends a heartbeat.
        Trace.d("synctask", String.format("taskUploadLogNormal called, serverTime %d s", JaldaniaInfo.getServerTime() / 1000));
        LogManager.logUpload();
        LogManager.logHeartBeat();
    }
}
