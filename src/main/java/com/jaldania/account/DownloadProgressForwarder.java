/*
 * Relays each progress report from the downloader to a snapshot of currentTask's listeners. It
 * passes the task's progress field, which the worker set to the total size, together with the
 * reported value and the URL.
 */
package com.jaldania.account;

import com.jaldania.download.ProgressListener;
import com.jaldania.util.DebugLog;

class DownloadProgressForwarder implements ProgressListener {
    final DownloadWorker worker;

    DownloadProgressForwarder(DownloadWorker downloadWorker) {
        this.worker = downloadWorker;
    }

    @Override
    public void onProgress(int currentProgress) {
        if (DownloadManager.currentTask.listeners != null) {
            DebugLog.verbose("", "downloadingUnit.listener.size() : " + DownloadManager.currentTask.listeners.size());
            // The copy is taken under the manager's lock, so listeners may be added or removed
            // during the download.
            for (DownloadListener2 listener: this.worker.manager.copyListeners(DownloadManager.currentTask)) {
                DebugLog.verbose("", "downloadingUnit.listener = " + listener);
                listener.onProgress(DownloadManager.currentTask.progress, currentProgress, DownloadManager.currentTask.url);
            }
        }
    }
}
