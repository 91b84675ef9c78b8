/*
 * Relays the QQ SDK's share outcome to the static ShareThirdMarketGroup.styleConfig callback. Each
 * method checks that callback for null first, since it may be unset.
 */
package com.jaldania.screen.base;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareUiListener implements IUiListener {

	final ShareThirdMarketGroup group;
	
	QQShareUiListener(ShareThirdMarketGroup group) {
		this.group = group;
	}

	@Override
	public void onCancel() {
		if(ShareThirdMarketGroup.styleConfig != null) {
			ShareThirdMarketGroup.styleConfig.onCancel();
		}		
	}

	@Override
	public void onError(UiError error) {
		// An error also shows a short toast on the group's activity, even when no callback is set.
		ToastUtil.showToast(this.group.activity, "QQ未安装或不能正常启动", Toast.LENGTH_SHORT);
		if(ShareThirdMarketGroup.styleConfig != null) {
			ShareThirdMarketGroup.styleConfig.onError();
		}	
	}

	@Override
	public void onComplete(Object result) {
		if(ShareThirdMarketGroup.styleConfig != null) {
			ShareThirdMarketGroup.styleConfig.onComplete();
		}	
	}

}
