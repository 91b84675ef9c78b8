/* Stand-in for the WeChat open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): gives a StandInWXAPI. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context, appId);
    }
}
