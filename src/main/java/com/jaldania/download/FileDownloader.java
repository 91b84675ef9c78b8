package com.jaldania.download;

import android.content.Context;

import java.io.File;

/**
 * The older screens' name for MultiThreadDownloader, with its older member names.
 */
public class FileDownloader extends MultiThreadDownloader {

    public FileDownloader(Context context, String urlStr, File path, int num, boolean is_tmp) {
        super(context, urlStr, path, num, is_tmp);
    }

    public int getFileSize() {
        return getTotalSize();
    }

    public String getAbsoluteDownloadPath() {
        return getFilePath();
    }

    public int download(final DownloadProgressListener listener) throws Exception {
        return download(listener == null ? null : new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                listener.onDownloadSize(progress);
            }
        });
    }

    public void cancelDownload() {
        pause();
    }
}
