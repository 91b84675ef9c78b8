/*
 * Checks for app updates and drives the upgrade dialogs. checkVersion queues a server request; its
 * AppVersionResponseHandler compares the server's code with the installed versionCode and saves
 * any newer release into AppConfig and ServerConfig. checkUpdate later reads those saved values to
 * decide whether to prompt. On the "yingyongbao" market it shows a traffic-saving dialog,
 * elsewhere it goes straight to the download prompt, and outcomes reach an UpgradeChoiceListener
 * as choice codes. The static updating flag, shared with the response handler, keeps
 * onRemoteVersionCode from starting overlapping checks.
 */
package com.jaldania.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.AppConfig;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.AppVersionApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.address.AppDownloadDialog;
import com.jaldania.screen.address.UpgradeDialog;
import com.jaldania.util.DebugLog;

public class VersionManager {

    private String versionName;
    /**
     * Installed version code, read by AppVersionResponseHandler; it stays 0 if loadPackageInfo
     * cannot find the package.
     */
    int versionCode;

    private volatile static VersionManager instance;
    /**
     * Set only by onRemoteVersionCode and cleared by AppVersionResponseHandler after any response,
     * success or failure.
     */
    static volatile boolean updating = false;

    private VersionManager() {

    }

    public static VersionManager getInstance() {
        if (instance == null) {
            synchronized (VersionManager.class) {
                if (instance == null) {
                    instance = new VersionManager();
                    instance.loadPackageInfo();
                    updating = false;
                }
            }
        }

        return instance;
    }

    /**
     * Queues the request on RequestLoop and returns it; the result arrives later through
     * AppVersionResponseHandler, and cb may be null.
     */
    public NetBase checkVersion(AppVersionCallback cb) {
        NetBase request = new AppVersionApi().checkAppUpdate(UserProfile.getUid(), Account.getSession(), new AppVersionResponseHandler(this, cb));

        RequestLoop.addRequest(request);

        return request;
    }

    UpgradeDialog trafficDialog;
    private AppDownloadDialog promptDialog;

    protected void ensureDialogs(Context ctx)
    {
        // Both dialogs are reused only while the prompt dialog's context equals ctx; a different
        // context rebuilds both as non-cancelable.
        if (promptDialog != null && promptDialog.getAppContext().equals(ctx)) {
           return;
        }
        promptDialog = new AppDownloadDialog(ctx);
        promptDialog.setCancelable(false);

        trafficDialog = new UpgradeDialog(ctx);
        trafficDialog.setCancelable(false);
    }

    public void checkUpdate(final Context ctx, final UpgradeChoiceListener choiceListener) {

        DebugLog.verbose("", String.format("Version need Prompt:%s", ServerConfig.isNewVersionPrompt()?"true":"false"));

        // The flag comes from an earlier successful check; without it the listener gets 3 and no
        // dialog is shown.
        if (ServerConfig.isNewVersionPrompt()) {
            int selfCode = versionCode;
            int remoteCode = Integer.parseInt(AppConfig.getAppCode());
            boolean bMustInstall = AppConfig.getMustInstall();
            String appUrl = AppConfig.getAppUrl();
            String description = AppConfig.getDescription();

            DebugLog.verbose("", String.format("selfCode:%d, remoteCode:%d, bMustInstall:%s", selfCode, remoteCode, bMustInstall?"true":"false"));

            // Re-compares with the saved code rather than relying on the prompt flag alone:
            // installed 15 with saved "15" gives choice 2, while saved "16" shows a dialog.
            if (selfCode < remoteCode) {
                // 检查新版本
                ensureDialogs(ctx);

                // 是否是应用宝
                if (JaldaniaApplication.getInstance().market.equals("yingyongbao")) {
                    // An already visible traffic dialog returns without notifying the listener, so
                    // repeated calls don't stack dialogs.
                    if (trafficDialog.isShowing()) {
                        return;
                    }
                    trafficDialog.show();

                    trafficDialog.setOkButton("省流量升级", new TrafficUpgradeClickListener(this, ctx, choiceListener));

                    // 普通升级，弹出提示框
                    trafficDialog.setCancelButton("普通升级", new NormalUpgradeClickListener(this, choiceListener, appUrl, description, bMustInstall));
                } else {
                   showPromptDialog(choiceListener, appUrl, description, bMustInstall);
                }


            } else {
                if (choiceListener != null)
                    choiceListener.onChoice(2); // 无更新
            }
        } else {
            if (choiceListener != null)
                choiceListener.onChoice(3); // 未确认更新信息
        }
    }

    /**
     * Needs ensureDialogs to have run first, as checkUpdate does; a visible prompt dialog is left
     * as it is.
     */
    protected void showPromptDialog(final UpgradeChoiceListener choiceListener, String appUrl, String description, boolean bMustInstall)
    {
        if (promptDialog.isShowing()) {
            return;
        }

        promptDialog.setDownloadInfo(appUrl, description, bMustInstall);
        promptDialog.setClickListeners(new UpgradeConfirmListener(this, choiceListener), new UpgradeCancelListener(this, choiceListener));
        promptDialog.show();
    }

    /**
     * Starts a check with no callback when the reported code differs from the one saved by the
     * last successful check and none is running. For example, saved 7 and reported 8: updating
     * becomes true and a check is queued. Its response saves the new code and clears updating, so
     * a later report of 8 does nothing.
     */
    public void onRemoteVersionCode(Integer appVersionCode) {
        if (appVersionCode != null) {
            if (!appVersionCode.equals(ServerConfig.getServerAppVersion()) && !updating) {
                updating = true;
                checkVersion(null);
            }
        }
    }


    protected void loadPackageInfo() {
        PackageManager packageManager = JaldaniaApplication.getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(JaldaniaApplication.getContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }
}
