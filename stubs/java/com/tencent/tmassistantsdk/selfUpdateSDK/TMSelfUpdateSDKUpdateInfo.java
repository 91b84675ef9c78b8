/* Stand-in for the Yingyongbao (Tencent app store) self-update SDK's update record
 * (com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo). */
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {
    public static final int STATUS_NO_UPDATE = 0;

    private final int status;
    private final int updateMethod;
    private final long newApkSize;
    private final long patchSize;
    private final String updateDownloadUrl;

    public TMSelfUpdateSDKUpdateInfo(int status, int updateMethod, long newApkSize, long patchSize, String updateDownloadUrl) {
        this.status = status;
        this.updateMethod = updateMethod;
        this.newApkSize = newApkSize;
        this.patchSize = patchSize;
        this.updateDownloadUrl = updateDownloadUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }

    public long getNewApkSize() {
        return newApkSize;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public String getUpdateDownloadUrl() {
        return updateDownloadUrl;
    }
}
