/* Stand-in for the Yingyongbao (Tencent app store) self-update SDK's listener
 * (com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener). */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {
    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);

    void OnDownloadYYBStateChanged(String url, int state, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String url, long receivedDataLen, long totalDataLen);

    void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);

    void OnDownloadAppProgressChanged(long receivedDataLen, long totalDataLen);
}
