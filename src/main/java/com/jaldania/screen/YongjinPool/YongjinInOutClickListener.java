/*
 * Sends the entered amount as a transfer, with type code 1 for in and 0 for out.
 * YongjinInOutResultCallback handles the reply.
 */
package com.jaldania.screen.YongjinPool;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.base.ToastUtil;

class YongjinInOutClickListener implements View.OnClickListener {
	final YongjinInOutActivity activity;
	YongjinInOutClickListener(YongjinInOutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.inputEdit.getText().length() == 0) {
			ToastUtil.showBottomToast(activity,
					"请输入元宝数", Toast.LENGTH_SHORT);
		} else {
			int inOutCount = Integer.parseInt(activity.inputEdit.getText()
					.toString());
			// Off until the reply arrives: failure turns it back on, and success clears the input
			// so the watcher keeps it off.
			activity.confirmButton.setEnabled(false);
			if(activity.loadingDialog!=null){
			activity.loadingDialog.show();
			}
			GoldpoolManager.getInstance().transferInOut(inOutCount,activity.isTransferIn ? 1:0,new YongjinInOutResultCallback(this));
		}

	}
}
