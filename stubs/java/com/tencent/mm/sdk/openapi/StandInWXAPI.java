/* Stand-in implementation of the WeChat open SDK's IWXAPI (com.tencent.mm.sdk.openapi), no vendor class.
 * WeChat counts as installed when the package manager knows WECHAT_PACKAGE. sendReq hands the request
 * over by keeping it (lastSentRequest()); the answer comes back the way WeChat gives it, by starting the
 * app's wxapi.WXEntryActivity with an intent whose extras EXTRA_ERR_CODE / EXTRA_TRANSACTION handleIntent
 * turns into a BaseResp for the handler. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class StandInWXAPI implements IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_ERR_CODE = "wxapi.resp.errCode";
    public static final String EXTRA_TRANSACTION = "wxapi.resp.transaction";

    private static BaseReq lastSentRequest;

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static synchronized BaseReq lastSentRequest() {
        return lastSentRequest;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        synchronized (StandInWXAPI.class) {
            lastSentRequest = req;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
