/*
 * Starts the app download for AppDownloadDialog, reaching the dialog through its
 * DownloadProgressHandler. It creates a MultiThreadDownloader with 6 threads that writes into the
 * temp folder under the app's sdcard directory. It sizes the progress bar to the total size, runs
 * the download with a DownloadProgressListener, and stores the resulting file path on the dialog.
 */
package com.jaldania.screen.address;

import android.os.Message;

import com.jaldania.application.ApplicationInit;
import com.jaldania.download.MultiThreadDownloader;

import java.io.File;

class DownloadTask implements Runnable {
    final DownloadProgressHandler downloadHandler;

    DownloadTask(DownloadProgressHandler downloadhandler) {
        downloadHandler = downloadhandler;
    }

    public void run() {
        try {
            File file = new File((new StringBuilder()).append(ApplicationInit.getJaldaniaSdcardDir()).append("/temp").toString());
            downloadHandler.dialog.downloader = new MultiThreadDownloader(downloadHandler.dialog.context, downloadHandler.dialog.fileName, file, 6, false);
            downloadHandler.dialog.totalSize = downloadHandler.dialog.downloader.getTotalSize();
            downloadHandler.dialog.progressBar.setMax(downloadHandler.dialog.totalSize);
            downloadHandler.dialog.downloader.download(new DownloadProgressListener(this));
            downloadHandler.dialog.filePath = downloadHandler.dialog.downloader.getFilePath();
        } catch (Exception e) {
            Message message = new Message();
            message.what = 2;
            message.getData().putString("error", "\u4E0B\u8F7D\u5931\u8D25");
            downloadHandler.dialog.progressHandler.sendMessage(message);
        }
    }
}
