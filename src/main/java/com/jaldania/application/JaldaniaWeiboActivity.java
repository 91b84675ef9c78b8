/*
 * Hosts one Weibo share. onCreate registers the app and sends the request waiting in
 * ShareThirdMarketGroup.weiboRequest. The Weibo client's reply comes back through onNewIntent into
 * onResponse, which forwards the result to ShareThirdMarketGroup.styleConfig when it is set and
 * then closes the activity.
 */
package com.jaldania.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jaldania.screen.R;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.wxapi.Constants;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 发送待分享的微博请求，并回调分享结果
 */
public class JaldaniaWeiboActivity extends Activity implements IWeiboHandler.Response  {
    private IWeiboShareAPI mWeiboShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jaldania_weibo);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constants.getWeiboAppKey());
        
        try {
        	mWeiboShareAPI.registerApp();
        	// If the environment check returns false, neither branch runs and the activity stays
        	// open until onClick or a response finishes it.
        	if (mWeiboShareAPI.checkEnvironment(true)) {
                if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                    // The shared request is cleared right after sending so the same request is not
                    // sent twice.
                    mWeiboShareAPI.sendRequest(ShareThirdMarketGroup.weiboRequest);
                    ShareThirdMarketGroup.weiboRequest = null;
                } else {
                    ToastUtil.showToast(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT);
                }
            }
		} catch (b e) {
			// Any message carried by the caught exception is shown before the activity closes.
			if(e != null &&  e.getMessage() != null){
				ToastUtil.showToast(JaldaniaWeiboActivity.this, e.getMessage(), Toast.LENGTH_LONG);
			}
			finish();
		}
        
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// handleWeiboResponse delivers the share result to onResponse on this activity.
    	mWeiboShareAPI.handleWeiboResponse(intent, this);
    }
    

    public void onClick(View v) {
        finish();
    }

	@Override
	public void onResponse(BaseResponse baseResp) {
		switch (baseResp.errCode) {
		case 0: // 分享成功
			if(ShareThirdMarketGroup.styleConfig != null)
				ShareThirdMarketGroup.styleConfig.onShareSuccess();
			break;
		case 1: // 取消分享
			if(ShareThirdMarketGroup.styleConfig != null)
				ShareThirdMarketGroup.styleConfig.onShareCancel();
			break;
		case 2: // 分享失败
			if(ShareThirdMarketGroup.styleConfig != null)
				ShareThirdMarketGroup.styleConfig.onShareFail();
			break;
		default:
			break;
		}
		// The activity finishes for every code, including unknown ones.
		finish();
	}

}
