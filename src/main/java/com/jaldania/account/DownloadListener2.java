/*
 * Download callbacks for one task, each carrying the task's URL.
 */
package com.jaldania.account;

public interface DownloadListener2 {
    void onProgress(int totalSize, int currentProgress, String url);

    void onStart(int totalSize, String url);

    void onFinish(boolean success, String filePath, String url);
}
