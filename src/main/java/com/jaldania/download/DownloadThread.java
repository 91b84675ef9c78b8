package com.jaldania.download;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：用一个带 Range 的 GET 取回文件中属于本线程的一块，写入目标文件对应的位置。
 * Block threadId (from 1) covers bytes blockSize*(threadId-1) .. blockSize*threadId-1 of the
 * file; downloadedLength bytes of it are already in the file, so the request starts after them.
 * Every chunk written is added to the downloader's total and saved as this thread's progress, so
 * a later download() call resumes from there. After pause() the thread stops at the next chunk
 * and counts as done; a failure leaves status -1 and the downloader starts a new thread.
 */
public class DownloadThread extends Thread {
    private static final String TAG = "DownloadThread";

    private final MultiThreadDownloader downloader;
    private final URL url;
    private final File saveFile;
    private final int blockSize;
    private final int threadId;
    private int downloadedLength;
    private volatile boolean finished = false;
    private volatile boolean paused = false;
    private volatile int status = 0;

    public DownloadThread(MultiThreadDownloader downloader, URL url, File saveFile, int blockSize, int downloadedLength, int threadId) {
        this.downloader = downloader;
        this.url = url;
        this.saveFile = saveFile;
        this.blockSize = blockSize;
        this.downloadedLength = downloadedLength;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        long startPos = (long) blockSize * (threadId - 1) + downloadedLength;
        long endPos = Math.min((long) blockSize * threadId, downloader.getTotalSize()) - 1;
        if (startPos > endPos || paused) {
            finished = true;
            return;
        }
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", url.toString());
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
            conn.setRequestProperty("Connection", "Keep-Alive");

            int code = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            if (code == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file: skip to this thread's part.
                long skip = startPos;
                while (skip > 0) {
                    long n = in.skip(skip);
                    if (n <= 0) {
                        throw new java.io.IOException("short body");
                    }
                    skip -= n;
                }
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("response code " + code);
            }

            out = new RandomAccessFile(saveFile, "rwd");
            out.seek(startPos);
            byte[] buffer = new byte[8 * 1024];
            long remaining = endPos - startPos + 1;
            int len;
            while (remaining > 0 && !paused
                    && (len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, len);
                remaining -= len;
                downloadedLength += len;
                downloader.saveThreadProgress(threadId, downloadedLength);
                downloader.addDownloaded(len);
            }
            in.close();
            if (remaining > 0 && !paused) {
                throw new java.io.IOException("connection closed early");
            }
            finished = true;
            Log.i(TAG, "Thread " + threadId + (paused ? " paused at " : " finished at ") + downloadedLength);
        } catch (Exception e) {
            if (paused) {
                finished = true;
            } else {
                status = -1;
                Log.i(TAG, "Thread " + threadId + ": " + e);
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** True once this thread's block is written, or it stopped after pause(). */
    public boolean isDone() {
        return finished;
    }

    /** -1 after a failure, else 0. */
    public int getStatus() {
        return status;
    }

    /** Stops at the next chunk; what is written so far stays recorded as progress. */
    public void pause() {
        paused = true;
    }
}
