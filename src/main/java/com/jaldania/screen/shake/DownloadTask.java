/*
 * Background job that builds a MultiThreadDownloader for the activity's download URL, saving into
 * the temp folder under the app's sdcard directory. It sets the progress bar maximum to the total
 * size, runs the download with a progress listener, and then records the file path.
 */
package com.jaldania.screen.shake;

import android.os.Message;

import com.jaldania.application.ApplicationInit;
import com.jaldania.download.MultiThreadDownloader;

import java.io.File;

class DownloadTask implements Runnable
{
	final DownloadHandler handler;

	DownloadTask(DownloadHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		try
		{
			File saveDir = new File(ApplicationInit.getJaldaniaSdcardDir() + "/temp");

			handler.activity.downloadTask = new MultiThreadDownloader(handler.activity, handler.activity.downloadUrl, saveDir, 6, false);

			handler.activity.downloadProgress = handler.activity.downloadTask.getTotalSize();
			handler.activity.progressBar.setMax(handler.activity.downloadProgress);
			handler.activity.downloadTask.download(new DownloadProgressListener(this));

			// filePath is set only after download() returns normally, so it stays unset when the
			// download throws.
			handler.activity.filePath = handler.activity.downloadTask.getFilePath();

		}
		catch (Exception e)
		{
			// Any exception, including one from the constructor or getTotalSize, becomes message 2
			// on the activity's handler, which hides the panel and shows the failure toast.
			Message msg = new Message();
			msg.what = 2;
			msg.getData().putString("error", "下载失败");
			handler.activity.handler.sendMessage(msg);
		}

	}
}
