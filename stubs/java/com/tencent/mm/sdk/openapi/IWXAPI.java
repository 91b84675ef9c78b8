/* Stand-in for the WeChat open SDK's API handle (com.tencent.mm.sdk.openapi.IWXAPI); WXAPIFactory hands
 * out the stand-in implementation, StandInWXAPI. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
