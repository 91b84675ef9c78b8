/*
 * Updates AppDownloadDialog from download messages. What 1 carries a progress value under "size",
 * 2 reports failure, and 3 starts a DownloadTask thread. On completion or failure, the download
 * button is re-enabled.
 */
package com.jaldania.screen.address;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class DownloadProgressHandler extends Handler {
	final AppDownloadDialog dialog;
	DownloadProgressHandler(AppDownloadDialog dialog) {
		super();
		this.dialog = dialog;
	}	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // 更新进度

            int size = msg.getData().getInt("size");// 设置进度条按读取的size长度更新
            // ProgressBar clamps the value to its max, so a size past the max still counts as
            // complete.
            dialog.progressBar.setProgress(size);
            // Fraction done: progress 512 of max 2048 gives 0.25, shown below as 25 percent. The
            // int cast truncates, so 0.999 shows as 99.
            float result = (float) dialog.progressBar.getProgress()
                    / (float) dialog.progressBar.getMax();
            if (dialog.progressBar.getProgress() == dialog.progressBar.getMax()) {// 下载完成
                dialog.finished = true;

                TextView downLoadTv = (TextView) dialog.findViewById(R.id.tv_download_item);
                downLoadTv.setText("安装");
                dialog.findViewById(R.id.fl_download).setEnabled(true);
            }
            dialog.numberProgressBar.setPercent((int) (result * 100));

            break;
        case 2:
            ToastUtil.showToast(JaldaniaApplication.getContext(), "下载失败", Toast.LENGTH_LONG);
            dialog.finished = false;
            if(dialog.findViewById(R.id.fl_download)!=null){
                dialog.findViewById(R.id.fl_download).setEnabled(true);
            }
            break;
        case 3:
            // The download work runs on a new thread that is given this handler.
            new Thread(new DownloadTask(this)).start();
            break;
        }
    }		
}
