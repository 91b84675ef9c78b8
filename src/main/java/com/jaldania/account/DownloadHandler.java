/*
 * Drives the download queue on its looper. Message 273 starts the head task. Message 274 retires
 * the finished head, clears the running flag and queues 273 for the next task.
 */
package com.jaldania.account;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final DownloadManager manager;

    DownloadHandler(DownloadManager downloadManager) {
        super();
        this.manager = downloadManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 273:
                // An empty queue ignores 273.
                if (manager.tasks.size() > 0) {
                    DownloadManager.launchDownload(manager, manager.tasks.get(0));
                }
                break;
            case 274:
                manager.removeHeadTask();
                manager.running = false;
                manager.handler.sendEmptyMessage(273);
        }

    }
}
