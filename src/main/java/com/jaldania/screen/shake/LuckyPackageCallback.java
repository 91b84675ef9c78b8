/*
 * Runs when the dialog raised by LuckyTryClickListener reports its action. It passes the draw
 * reply to LuckyPackageActivity as a JSON string in the content extra, then closes and clears the
 * shake screen's dialog so later code finds the slot empty.
 */
package com.jaldania.screen.shake;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jaldania.screen.address.ActionCallback;

class LuckyPackageCallback implements ActionCallback {

	final LuckyTryClickListener clickListener;
	
	LuckyPackageCallback(LuckyTryClickListener luckyTryClickListener) {
		this.clickListener = luckyTryClickListener;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(clickListener.parent.activity,
				LuckyPackageActivity.class);

		intent.putExtra("content", JSON.toJSONString(clickListener.reply));

		clickListener.parent.activity.startActivity(intent);
		if (clickListener.parent.activity.dialog != null) {
			clickListener.parent.activity.dialog.dismiss();
			clickListener.parent.activity.dialog = null;
		}
	}
}
