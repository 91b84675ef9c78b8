/*
 * Applies download progress messages to the download screen on the thread the handler was created
 * on. Messages 17 and 18 show progress and turn the bottom button into a cancel button by tagging
 * it 5, which onActionClick reads as stop. Message 19 offers a retry dialog and 20 records the
 * downloaded file, and both then let updateButton recompute the button.
 */
package com.jaldania.screen.welfare;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.base.ToastUtil;

class DownloadHandler extends Handler {
	final WelfareDownloadActivity activity;
	DownloadHandler(WelfareDownloadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 17: // 任务创建
			// The total from the message becomes the bar maximum; progress starts at zero until
			// message 18 reports a size.
			activity.progressBar.setMax(msg.getData().getInt("total"));
			activity.progressBar.setProgress(0);
			if (!activity.isFinishing()) {
				activity.findViewById(R.id.layoutBottom).setEnabled(true);
				activity.findViewById(R.id.layoutBottom).setTag(5);
				((TextView) activity.findViewById(R.id.textViewDownload)).setText("取消");
			}
			break;
		case 18: // 下载中
			int size = msg.getData().getInt("size");
			int total = msg.getData().getInt("total");
			activity.progressBar.setMax(total);
			activity.progressBar.setProgress(size);
			activity.progressBar.setVisibility(View.VISIBLE);
			if (!activity.isFinishing()) {
				activity.findViewById(R.id.layoutBottom).setEnabled(true);
				activity.findViewById(R.id.layoutBottom).setTag(5);
				((TextView) activity.findViewById(R.id.textViewDownload)).setText("取消");
			}
			break;
		case 19: // 下载失败
			activity.progressBar.setVisibility(View.GONE);
			activity.findViewById(R.id.layoutBottom).setEnabled(true);
			
			ConfirmDialog dialog = new ConfirmDialog(activity, 
					"下载失败！", activity.panning.getTitle() + "下载失败，请点击重新下载。");
			dialog.show();
			// The retry button dismisses the dialog and reruns onActionClick, which acts on the
			// tag that updateButton sets just below.
			dialog.setOkButton("重新下载", new RetryClickListener(this, dialog));
			
			activity.updateButton();
			break;
		case 20: // 下载完成
			activity.progressBar.setVisibility(View.GONE);
			activity.findViewById(R.id.layoutBottom).setEnabled(true);
			
			activity.apkPath = msg.getData().getString("file"); //更新APK存储位置后，调用updateButton

			ToastUtil.showToast(JaldaniaApplication.getContext(), "下载成功", Toast.LENGTH_SHORT);
			
			activity.updateButton();
			break;
		default:
			break;
		}
	}
}
