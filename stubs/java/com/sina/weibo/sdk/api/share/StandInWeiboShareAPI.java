/* Stand-in implementation of the Sina Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share), no vendor
 * class. The Weibo client counts as installed when the package manager knows WEIBO_PACKAGE. sendRequest
 * hands the request over by keeping it (lastSentRequest()); the answer comes back the way the client gives
 * it, as a new intent to the sending activity whose extras EXTRA_ERR_CODE / EXTRA_ERR_MSG /
 * EXTRA_TRANSACTION handleWeiboResponse turns into a BaseResponse for the handler. */
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.a.b;

public class StandInWeiboShareAPI implements IWeiboShareAPI {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public static final String EXTRA_ERR_CODE = "weibo.resp.errCode";
    public static final String EXTRA_ERR_MSG = "weibo.resp.errMsg";
    public static final String EXTRA_TRANSACTION = "weibo.resp.transaction";

    private static SendMultiMessageToWeiboRequest lastSentRequest;

    private final Context context;
    private final String appKey;

    StandInWeiboShareAPI(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public static synchronized SendMultiMessageToWeiboRequest lastSentRequest() {
        return lastSentRequest;
    }

    @Override
    public boolean registerApp() {
        return appKey != null && appKey.length() > 0;
    }

    /** False when the client is missing, or throws b with the reason when asked to. */
    @Override
    public boolean checkEnvironment(boolean throwIfMissing) {
        if (isWeiboAppSupportAPI()) {
            return true;
        }
        if (throwIfMissing) {
            throw new b("未安装微博客户端");
        }
        return false;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
        if (request == null) {
            return false;
        }
        synchronized (StandInWeiboShareAPI.class) {
            lastSentRequest = request;
        }
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }
}
