/*
 * Relays download events to TabTaskMoney's uiHandler as messages: 17 for start, 18 for progress,
 * and 20 or 19 for success or failure. Each message carries the url in its bundle so
 * DownloadProgressHandler can find the matching row.
 */
package com.jaldania.screen.earn;

import android.os.Message;

import com.jaldania.account.DownloadListener2;

class DownloadCallbackImpl implements DownloadListener2 {
	final TabTaskMoney tabTaskMoney;

	DownloadCallbackImpl(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}

	@Override
	public void onProgress(int totalSize, int size, String url) {
		Message msg = new Message();
		msg.what = 18;
		msg.getData().putInt("size", size);
		msg.getData().putInt("total", totalSize);
		msg.getData().putString("url", url);
		tabTaskMoney.uiHandler.sendMessage(msg);
	}

	@Override
	public void onStart(int state, String url) {
		Message msg = new Message();
		msg.what = 17;
		// The start state is stored under the "total" key, but case 17 of the handler reads only
		// the url.
		msg.getData().putInt("total", state);
		msg.getData().putString("url", url);
		tabTaskMoney.uiHandler.sendMessage(msg);
	}

	@Override
	public void onFinish(boolean success, String filePath, String url) {
		Message msg = new Message();
		msg.getData().putString("file", filePath);
		msg.getData().putString("url", url);
		// Success maps to 20 and failure to 19.
		msg.what = success ? 20 : 19;
		tabTaskMoney.uiHandler.sendMessage(msg);
	}
}
