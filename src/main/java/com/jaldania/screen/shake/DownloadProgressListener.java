package com.jaldania.screen.shake;

import android.os.Message;

import com.jaldania.download.ProgressListener;

/**
 * Passes the downloaded size to the activity's handler as message 1 with "size", which moves the
 * progress bar.
 */
class DownloadProgressListener implements ProgressListener
{
	final DownloadTask task;

	DownloadProgressListener(DownloadTask task)
	{
		this.task = task;
	}

	@Override
	public void onProgress(int progress)
	{
		Message msg = new Message();
		msg.what = 1;
		msg.getData().putInt("size", progress);
		task.handler.activity.handler.sendMessage(msg);
	}
}
