/*
 * One queued download: its URL, its listeners, and the size, path and state the worker fills in.
 */
package com.jaldania.account;

import java.util.ArrayList;
import java.util.List;

class DownloadTaskInfo {
    final DownloadManager manager;
    String url;
    List<DownloadListener2> listeners;
    int progress;
    String localPath;
    int state;

    public DownloadTaskInfo(DownloadManager manager, String url, DownloadListener2 listener) {
        super();
        this.manager = manager;
        this.url = url;
        this.listeners = new ArrayList<DownloadListener2>();
        this.listeners.add(listener);
        // Stays -1 until the worker stores the downloader's total size here.
        this.progress = -1;
        this.localPath = null;
        // Starts at 16; DownloadWorker sets 17 when it starts and 18 when it is done.
        this.state = 16;
    }
}
