/*
 * Relays download callbacks to the owning activity by posting Messages to its downloadHandler, so
 * the handler's thread does the work. Start and progress put their counts in the message's data
 * Bundle under "total" and "size". Finish sends either a completion message carrying the file name
 * or an empty failure message, each delayed by 100 ms.
 */
package com.jaldania.screen.welfare;

import android.os.Message;

import com.jaldania.account.DownloadListener2;
import com.jaldania.util.DebugLog;

class WelfareDownloadListener implements DownloadListener2 {

	final WelfareDownloadActivity  activity;

	WelfareDownloadListener (WelfareDownloadActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onProgress (int total, int process, String troubleInfo) {
		DebugLog.debug ("", String.format ("DownloadMange onProcess, total:%d, process:%d", total, process));
		Message msg = new Message ();
		msg.what = 18; // 下载进度
		// The amount done so far is stored under "size", not "process", so the handler must read
		// that key.
		msg.getData ().putInt ("size", process);
		msg.getData ().putInt ("total", total);
		activity.downloadHandler.sendMessage (msg);
	}
	
	@Override
	public void onStart (int total, String url) {
		DebugLog.debug ("", String.format ("DownloadMange onStart, total:%d, url:%s", total, url));
		Message msg = new Message ();
		msg.what = 17; // 开始下载
		msg.getData ().putInt ("total", total);
		activity.downloadHandler.sendMessage (msg);
	}
	
	@Override
	public void onFinish (boolean result, String fileName, String troubleInfo) {
		DebugLog.debug ("", String.format ("DownloadMange onFinish, result:%s, file:%s, url:%s",
				result?"true":"false", fileName, troubleInfo));
		if (result) {
			Message msg = new Message ();
			msg.what = 20; // 下载完成
			msg.getData ().putString ("file", fileName);
			activity.downloadHandler.sendMessageDelayed(msg, 100);
		}
		else
			activity.downloadHandler.sendEmptyMessageDelayed (19, 100); // 下载失败
	}
}
