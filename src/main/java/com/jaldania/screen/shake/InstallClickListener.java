/*
 * Click handler for the confirm button on the app display screen. Once the download has finished
 * (downloading is true) and a file path exists, it opens the file with an ACTION_VIEW intent typed
 * as an Android package archive; otherwise it starts the download.
 */
package com.jaldania.screen.shake;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldania.screen.R;

import java.io.File;

class InstallClickListener implements View.OnClickListener
{
	final AppDisplayActivity activity;

	InstallClickListener(AppDisplayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.downloading)
		{
			if (activity.filePath != null)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(new File(activity.filePath)), "application/vnd.android.package-archive");
				activity.startActivity(intent);
			}
		}
		else
		{
			if (activity.downloadUrl != null && !activity.downloadUrl.isEmpty())
			{
				activity.findViewById(R.id.layoutConfirm).setVisibility(View.GONE);
				activity.findViewById(R.id.rl_downloading).setVisibility(View.VISIBLE);
				// Message 3, sent after 500 ms, makes DownloadHandler start a DownloadTask thread;
				// a null or empty URL leaves the screen unchanged.
				activity.handler.sendEmptyMessageDelayed(3, 500);
			}
		}
	}
}
