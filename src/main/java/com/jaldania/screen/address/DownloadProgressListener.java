package com.jaldania.screen.address;

import android.os.Message;

import com.jaldania.download.ProgressListener;

/**
 * Passes the downloaded size to the dialog's handler as message 1 with "size", which moves the
 * progress bars.
 */
class DownloadProgressListener implements ProgressListener {
    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }

    public void onProgress(int progress) {
        Message message = new Message();
        message.what = 1;
        message.getData().putInt("size", progress);
        task.downloadHandler.sendMessage(message);
    }
}
