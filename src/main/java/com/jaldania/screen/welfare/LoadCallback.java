/*
 * Handles the end of the welfare list fetch by rebuilding the shown list from the saved welfare
 * list and refreshing the adapter.
 */
package com.jaldania.screen.welfare;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.WelfareListCallback;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class LoadCallback implements WelfareListCallback {
	final WelfareActivity activity;
	LoadCallback(WelfareActivity activity){
		this.activity = activity;
	}
	@Override
	public void onWelfareList(boolean success, String error) {
		if(activity.isFinishing()){
			return;
		}
		
		if(activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		//重新加载下载列表
		activity.welfares = activity.loadWelfares();
		activity.refreshAdapter();
		if (!success) {
			if(activity.welfares.size() == 0) activity.findViewById(R.id.rl_yuanbao_cry).setVisibility(View.VISIBLE);
			ToastUtil.showToast(activity, error, Toast.LENGTH_SHORT);
		}
				
	}
}
