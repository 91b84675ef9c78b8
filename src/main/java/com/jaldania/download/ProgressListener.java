package com.jaldania.download;

public interface ProgressListener {
    /**
     * 进度监听接口
     *
     * @param progress 当前已下载大小
     */
    public void onProgress(int progress);
}
