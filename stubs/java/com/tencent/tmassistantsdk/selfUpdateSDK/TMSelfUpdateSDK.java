/* Stand-in for the Yingyongbao (Tencent app store) self-update SDK
 * (com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK). There is no app store here: the update check
 * answers "no update", and a store ("save-data") update reports that the store download failed. */
package com.tencent.tmassistantsdk.selfUpdateSDK;

import android.content.Context;

public class TMSelfUpdateSDK {
    /** Store-download state "failed" as the listener receives it. */
    public static final int STATE_FAILED = 5;

    private static TMSelfUpdateSDK instance;

    private ITMSelfUpdateSDKListener listener;

    public static synchronized TMSelfUpdateSDK getInstance() {
        if (instance == null) {
            instance = new TMSelfUpdateSDK();
        }
        return instance;
    }

    /** Keeps the listener and tells it at once that no update is offered. */
    public void initTMSelfUpdateSDK(Context context, long appId, String channel, ITMSelfUpdateSDKListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.OnCheckNeedUpdateInfo(new TMSelfUpdateSDKUpdateInfo(
                    TMSelfUpdateSDKUpdateInfo.STATUS_NO_UPDATE, 0, 0L, 0L, ""));
        }
    }

    public void onResume(Context context) {
    }

    public void destroySelfUpdateSDK(ITMSelfUpdateSDKListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Without a store no update is ever offered, so there is nothing to download. */
    public void downloadGenApk(TMSelfUpdateSDKUpdateInfo updateInfo) {
    }

    /** The update through the store app needs the store, which is not here: reports the store download as failed. */
    public void startSaveUpdate(Context context) {
        if (listener != null) {
            listener.OnDownloadYYBStateChanged("", STATE_FAILED, -1, "app store not available");
        }
    }
}
