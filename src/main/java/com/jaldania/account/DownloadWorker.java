/*
 * Downloads DownloadManager.currentTask on its own thread. It builds a MultiThreadDownloader into
 * the manager, records the total size in progress, the file path and state 17, and calls onStart
 * on a copy of the listeners. It then blocks in download() with a DownloadProgressForwarder.
 * Afterwards it sets state 18, calls onFinish and posts 274 so the handler advances the queue. Any
 * exception takes the failure path, which also posts 274.
 */
package com.jaldania.account;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.download.MultiThreadDownloader;

import java.io.File;

class DownloadWorker implements Runnable {
    final DownloadManager manager;

    DownloadWorker(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The file goes into ApplicationInit's SD-card directory, and the downloader is kept
            // on the manager so cancelCurrentTask and stopTask can pause it.
            this.manager.downloader = new MultiThreadDownloader(JaldaniaApplication.getContext(), DownloadManager.currentTask.url, new File(ApplicationInit.getJaldaniaSdcardDir()), 7, true);
            DownloadManager.currentTask.progress = this.manager.downloader.getTotalSize();
            DownloadManager.currentTask.localPath = this.manager.downloader.getFilePath();
            DownloadManager.currentTask.state = 17;
            if (DownloadManager.currentTask.listeners != null) {
                for (DownloadListener2 listener: this.manager.copyListeners(DownloadManager.currentTask)) {
                    listener.onStart(DownloadManager.currentTask.progress, DownloadManager.currentTask.url);
                }
            }
            int downloadedSize = this.manager.downloader.download(new DownloadProgressForwarder(this));
            DownloadManager.currentTask.state = 18;
            // A short download counts as failure and its file is deleted. With a total of 1000,
            // 800 downloaded gives onFinish(false, path, url), while 1000 downloaded gives true.
            if (DownloadManager.currentTask.progress > downloadedSize) {
                DownloadManager.deleteFile(DownloadManager.currentTask.localPath);
            }

            if (DownloadManager.currentTask.listeners != null) {
                for (DownloadListener2 listener: this.manager.copyListeners(DownloadManager.currentTask)) {
                    listener.onFinish(DownloadManager.currentTask.progress <= downloadedSize, DownloadManager.currentTask.localPath, DownloadManager.currentTask.url);
                }
            }
            // 274 is sent after the listeners hear onFinish, so the next task cannot start while
            // they run.
            this.manager.handler.sendEmptyMessageDelayed(274, 0L);
        } catch (Exception e) {
            // The partial file is removed, and the listeners get a null path.
            DownloadManager.currentTask.state = 18;
            DownloadManager.deleteFile(DownloadManager.currentTask.localPath);
            if (DownloadManager.currentTask.listeners != null) {
                for (DownloadListener2 listener: this.manager.copyListeners(DownloadManager.currentTask)) {
                    listener.onFinish(false, null, DownloadManager.currentTask.url);
                }
            }
            this.manager.handler.sendEmptyMessageDelayed(274, 0L);
        }
    }
}
