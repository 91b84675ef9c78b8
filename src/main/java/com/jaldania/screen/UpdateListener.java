/*
 * Receives callbacks from the self-update SDK on behalf of MainActivity. A need-update report
 * starts the SDK download at once. Each of the four download callbacks wraps its arguments in a
 * Runnable and posts it to mainHandler, so the work runs on that handler's thread.
 * UpdateStatusTask drives the label and the dot animation, while the other three tasks only log.
 */
package com.jaldania.screen;

import android.util.Log;

import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;

class UpdateListener implements ITMSelfUpdateSDKListener {
    final MainActivity activity;

    UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo) {
        Log.i("yingyongbao", "OnCheckNeedUpdateInfo: NewApkSize =" + updateInfo.getNewApkSize() + ";" + " PatchSize=" + updateInfo.getPatchSize() + "; status=" + updateInfo.getStatus() + ";" + "UpdateMethod=" + updateInfo.getUpdateMethod() + "UpdateDownloadUrl=" + updateInfo.getUpdateDownloadUrl());
        try {
            // Exceptions from starting the download are printed and caught here, so they do not
            // propagate back into the SDK.
            TMSelfUpdateSDK.getInstance().downloadGenApk(updateInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg) {
        // Only the state is forwarded; the url, errorCode and errorMsg are dropped.
        this.activity.mainHandler.post(new UpdateStatusTask(this, state));
    }

    @Override
    public void OnDownloadYYBProgressChanged(String url, long receivedDataLen, long totalDataLen) {
        this.activity.mainHandler.post(new YybProgressTask(this, url, receivedDataLen, totalDataLen));
    }

    @Override
    public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
        this.activity.mainHandler.post(new AppStateTask(this, state, errorCode, errorMsg));
    }

    @Override
    public void OnDownloadAppProgressChanged(long receivedDataLen, long totalDataLen) {
        this.activity.mainHandler.post(new AppProgressTask(this, receivedDataLen, totalDataLen));
    }
}
