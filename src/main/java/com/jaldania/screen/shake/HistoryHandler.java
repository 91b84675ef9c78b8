/*
 * Updates the history screen on message 1. The invalid-bag banner with its count shows only when
 * invalidPackages is non-empty, and the blank placeholder shows only when validPackages is empty.
 * It then refreshes the list adapter; other message codes are ignored.
 */
package com.jaldania.screen.shake;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jaldania.screen.R;

class HistoryHandler extends Handler {
	final TryLuckHistoryActivity activity;
	
	HistoryHandler(TryLuckHistoryActivity tryLuckHistoryActivity) {
		this.activity = tryLuckHistoryActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 更新数据显示
			// With 3 invalid bags the title is formatted with 3; with none, the whole
			// layoutInvalid block is hidden and the title is left untouched.
			if (activity.invalidPackages.size() == 0) {
				activity.findViewById(R.id.layoutInvalid)
						.setVisibility(View.GONE);
			} else {
				activity.findViewById(R.id.layoutInvalid).setVisibility(
						View.VISIBLE);
				((TextView) activity.findViewById(R.id.textViewTitle))
						.setText(String.format("您有%d个福袋已失效",
								activity.invalidPackages.size()));
			}
			if (activity.validPackages.size() == 0) {
				activity.findViewById(R.id.textViewBlank).setVisibility(
						View.VISIBLE);
			} else {
				activity.findViewById(R.id.textViewBlank).setVisibility(
						View.GONE);
			}
			activity.refreshAdapter();
			break;
		default:
			break;
		}
	}
}
