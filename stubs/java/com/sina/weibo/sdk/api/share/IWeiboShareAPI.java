/* Stand-in for the Sina Weibo SDK's share API (com.sina.weibo.sdk.api.share.IWeiboShareAPI); WeiboShareSDK
 * hands out the stand-in implementation, StandInWeiboShareAPI. */
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean checkEnvironment(boolean throwIfMissing);

    boolean isWeiboAppSupportAPI();

    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
