/*
 * Main-thread handler that drives the download panel of AppDisplayActivity by message code: 1
 * updates progress, 2 reports failure and 3 starts a DownloadTask on a new thread. Progress
 * messages carry the downloaded amount under "size". When that amount reaches the progress bar's
 * maximum, the panel switches to the install button and a reward request is sent with a
 * DownloadRewardCallback.
 */
package com.jaldania.screen.shake;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class DownloadHandler extends Handler
{
	final AppDisplayActivity activity;

	DownloadHandler(AppDisplayActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 1:// 刷新
				Bundle data = msg.getData();
				int size = data.getInt("size");
				activity.progressBar.setProgress(size);

				activity.downloadPercent.setText(activity.formatSize(size) + " / " + activity.formatSize(activity.downloadProgress));
				float percent = (float) activity.progressBar.getProgress() / activity.progressBar.getMax();

				// ProgressBar.setProgress clamps to the maximum, which DownloadTask sets to the
				// total size, so any final size at or above the total counts as complete.
				if (activity.progressBar.getProgress() == activity.progressBar.getMax())
				{
					activity.findViewById(R.id.rl_downloading).setVisibility(View.GONE);
					activity.findViewById(R.id.layoutConfirm).setVisibility(View.VISIBLE);
					LuckyPackageManager.getInstance().replyPackage(activity.cpaType, activity.appId, new DownloadRewardCallback(this));
					// Here downloading = true marks the file as ready; InstallClickListener reads
					// it to install the file rather than start a new download.
					activity.downloading = true;
					((TextView) activity.findViewById(R.id.textView2)).setText("立即安装");
				}
				break;
			case 2:
				activity.findViewById(R.id.rl_downloading).setVisibility(View.GONE);
				activity.findViewById(R.id.layoutConfirm).setVisibility(View.VISIBLE);
				ToastUtil.showToast(activity, "下载失败", Toast.LENGTH_LONG);
				activity.downloading = false;
				break;
			case 3:
				// Case 3 falls through to default, which only breaks.
				new Thread(new DownloadTask(this)).start();
			default:
				break;
		}
	}
}
