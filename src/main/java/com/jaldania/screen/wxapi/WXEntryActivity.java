/*
 * Receives the WeChat SDK's reply after a share and turns it into user feedback. onCreate
 * registers the app id and hands the launching intent to the SDK, which calls back onResp with a
 * result code. onResp picks a toast text and the matching callback on
 * ShareThirdMarketGroup.styleConfig, reports a successful share to LuckyPackageManager, then
 * finishes.
 */
package com.jaldania.screen.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ShareThirdMarketGroup;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String APP_ID_RELEASE = "YOUR_WX_APP_ID_RELEASE";//正式版
    private static final String APP_ID_DEBUG = "YOUR_WX_APP_ID_DEBUG";//调试版
    
    private IWXAPI api;

    /**
     * Returns the release id, and both createWXAPI and registerApp in onCreate use it.
     */
    static public String getWXAppId () {
    	return APP_ID_RELEASE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, getWXAppId(), false);
		api.registerApp(getWXAppId());

        // The SDK parses the intent that launched this activity and dispatches it to onReq or
        // onResp, with this activity as the handler.
        api.handleIntent(getIntent(), this);
    }


	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null;

		switch (resp.errCode) {//微信返回码
		case BaseResp.ErrCode.ERR_OK:
			result = "发送成功";
			// A shareType of 274 replies to the specific lucky package held by
			// TaskRecommendActivity. Every other share type goes through replyPackageByCpaType
			// instead.
			if(TaskRecommendActivity.shareType == 274){
				LuckyPackageManager.getInstance().replyPackage(7, TaskRecommendActivity.luckyPackage.getId(),
						new FinishCallback() {
							
							@Override
							public void onFinish(boolean result, Long param1, Integer param2,
									String description) {
								if(result){
									// The application context stays valid even after this activity
									// finishes at the end of onResp.
									ToastUtil.showToast(JaldaniaApplication.getContext(), "红包分享成功！", Toast.LENGTH_SHORT);
								}
							}
						});
			}else{		
				LuckyPackageManager.getInstance().replyPackageByCpaType (5, new FinishCallback() {
					@Override
					public void onFinish(boolean result, Long param1, Integer param2, String description) {
						if (result == true) {
							ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得"+ TimeUtils
                                    .toSeconds(param1) + "元宝奖励！", Toast.LENGTH_SHORT);
						}
					}
				});
			}			
			if(ShareThirdMarketGroup.styleConfig!=null){
				ShareThirdMarketGroup.styleConfig.onSuccess();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "发送取消";
			if(ShareThirdMarketGroup.styleConfig!=null){
				ShareThirdMarketGroup.styleConfig.onCancel();
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "发送被拒绝";
			if(ShareThirdMarketGroup.styleConfig!=null){
				ShareThirdMarketGroup.styleConfig.onDenied();
			}
			break;
		// Any other result code is reported to styleConfig as a cancel, so listeners only ever see
		// success, cancel or denied.
		default:
			result = "发送返回";
			if(ShareThirdMarketGroup.styleConfig!=null){
				ShareThirdMarketGroup.styleConfig.onCancel();
			}
			break;
        }
		ToastUtil.showToast(this, result, Toast.LENGTH_LONG);
		// Finishing right after the toast means this activity exists only to receive the SDK
		// result; the pending transition replaces the default exit animation.
		finish();
		overridePendingTransition(R.anim.change_in, R.anim.change_out);
	}
}
