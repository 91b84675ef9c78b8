/*
 * Callback that receives the current downloaded data length as an int.
 */
package com.jaldania.download;

/**
 * 获取当前下载的数据长度
 */
public interface DownloadProgressListener {
    public void onDownloadSize(int size);
}
