/*
 * Handles the app-version check reply. On success it compares the installed version code held by
 * VersionManager with the server's code, stores the newer release's details in AppConfig and
 * raises the prompt flag only when the server is ahead, then records the check stamp and server
 * version and reports to the optional callback. It clears VersionManager.updating after either
 * outcome, so a later remote-version notice can start another check.
 */
package com.jaldania.account;

import com.jaldania.appconfig.AppConfig;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AppVersionReply;
import com.jaldania.user.net.CommReply;

class AppVersionResponseHandler implements ResponseListener {
    final VersionManager owner;
    final AppVersionCallback callback;
    AppVersionResponseHandler(VersionManager owner, AppVersionCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        // Only resultCode 0 with replyCode 0 counts as a successful check.
        if (resultCode == 0 && replyCode == 0) {
            AppVersionReply appVersionRsp = (AppVersionReply)reply;

            // 得到的新版信息，比较现有版本，觉得是否通知更新
            int oldCode = owner.versionCode;
            // The app code arrives as a string: installed 12 with server "15" stores the release
            // and sets the prompt, while "12" leaves config and prompt flag untouched.
            int newCode = Integer.parseInt(appVersionRsp.getAppCode());

            if (oldCode < newCode) {
                AppConfig.setAppCode(appVersionRsp.getAppCode());
                AppConfig.setAppVersion(appVersionRsp.getAppVersion());
                AppConfig.setMustInstall(appVersionRsp.getAppMustInstall());
                AppConfig.setDescription(appVersionRsp.getAppDecrip());
                AppConfig.setAppUrl(appVersionRsp.getAppUrl());

                ServerConfig.setNewVersionPrompt(true);
            }

            ServerConfig.saveLastCheckVersionAdvStamp();
            ServerConfig.setServerAppVersion(appVersionRsp.getVersionCode());

            if (callback != null) {
                callback.onResult(true, appVersionRsp);
            }
        } else {
            if (callback != null) {
                callback.onResult(false, null);
            }
        }

        VersionManager.updating = false;
    }
}
