/*
 * Downloads one HTTP file in parallel byte ranges into a local file that is first set to its full
 * length. The constructor makes a probing GET to learn the size and file name and fixes the block
 * size per thread. download then sizes the file, starts one DownloadThread per unfinished block,
 * and polls every 200 ms until every started thread reports done, restarting any whose status
 * reads -1 and passing progress to the listener. addDownloaded and saveThreadProgress update the
 * shared byte total and per-thread offsets, which are keyed by thread number starting at 1, and
 * pause stops and interrupts the live threads.
 */
package com.jaldania.download;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 多线程下载文件
 */
public class MultiThreadDownloader {
    /**
     * Running total of bytes; download returns it and passes it to the listener.
     */
    private int downloadedSize = 0;

    /**
     * Maps thread number (1 to n) to the offset reached within that thread's block. It is a
     * concurrent map because saveThreadProgress may be called from any thread.
     */
    private Map<Integer, Integer> threadProgress = new ConcurrentHashMap<Integer, Integer>();// 线程进度
    private File targetFile;
    private DownloadThread[] threads; // 线程列表
    private int totalSize = 0; // 总长度
    /**
     * Bytes per thread, rounded up so that n blocks cover the whole file.
     */
    private int blockSize; // 线程下载块大小
    private String url; // 文件链接
    private String filePath; // 本地文件路径
    /**
     * Volatile, so pause called from another thread sees the value set by the polling loop.
     */
    volatile boolean downloading;

    /**
     * 构建多线程下载文件　MultiThreadDownloader 对象
     *
     * @param context 应用上下文对象
     * @param urlStr  文件链接
     * @param path    保存文件路径(不含文件名)
     * @param num     线程数
     * @param is_tmp  是否在文件名前加 "."
     */
    public MultiThreadDownloader(Context context, String urlStr, File path, int num, boolean is_tmp) {
        // Any failure, including a non-200 response, an unknown length or a num below 1, ends in a
        // RuntimeException. The probing connection is disconnected in every case where it was
        // opened.
        HttpURLConnection conn = null;
        try {
            this.url = urlStr;
            URL url = new URL(this.url); // 声明网络链接
            if (!path.exists()) {
                path.mkdirs();
            }
            threads = new DownloadThread[num]; // 根据线程数创建数组
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000); // 设置连接网络超时时间为5秒
            conn.setRequestMethod("GET");

            conn.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Referer", urlStr);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.connect();

            logHeaders(conn);

            if (conn.getResponseCode() == 200) { // 获得文件大小
                // getContentLength returns -1 when the server sends no length, and the check below
                // rejects that.
                this.totalSize = conn.getContentLength();
            } else {
                throw new RuntimeException("server no response ");
            }

            if (totalSize <= 0)
                throw new RuntimeException("Unkown file size ");
            // When is_tmp is true, a dot is put before the name from getFileName.
            String filePathTmp = is_tmp ? "." + getFileName(conn) : getFileName(conn);
            this.targetFile = new File(path, filePathTmp);// 目标文件
            this.filePath = this.targetFile.getAbsolutePath();

            // Ceiling division: 1000 bytes over 3 threads gives 334, so three blocks cover 1002,
            // which is at least 1000; 999 bytes over 3 threads gives exactly 333.
            if (totalSize % threads.length == 0) {
                blockSize = totalSize / threads.length; // 每个线程下载的长度
            } else {
                blockSize = totalSize / threads.length + 1; // 每个线程下载的长度
            }

            if (threadProgress.size() == threads.length) {
                for (int i = 0; i < threads.length; i++) {
                    downloadedSize += threadProgress.get(i + 1);
                }
                log("已经下载的长度" + downloadedSize);
            }
        } catch (Exception e) {
            log(e.toString());
            throw new RuntimeException("don't connection this url");
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Walks header indexes from 0 until getHeaderField returns null. Index 0 is usually the status
     * line with a null key, and a repeated header name keeps only its last value, in the server's
     * order.
     */
    public static Map<String, String> getResponseHeaders(HttpURLConnection conn) {
        Map<String, String> responseHeaders = new LinkedHashMap<String, String>();
        int i = 0;
        while (true) {
            final String headerValue = conn.getHeaderField(i);
            if (headerValue == null) {
                break;
            }
            responseHeaders.put(conn.getHeaderFieldKey(i), headerValue);
            i++;
        }
        return responseHeaders;
    }

    private static void log(String msg) {
        Log.i("DB", msg);
    }

    /**
     * A header with a null key, such as the status line, is logged as its value alone.
     */
    public static void logHeaders(HttpURLConnection conn) {
        Map<String, String> headers = getResponseHeaders(conn);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            log((entry.getKey() != null ? (entry.getKey() + ":") : "") + entry.getValue());
        }
    }

    /**
     * Takes the text after the last slash of the URL. When that is blank, '.' or '..', it looks
     * for filename= in a Content-Disposition header and falls back to a random UUID with a .tmp
     * suffix; a URL ending in a slash therefore takes its name from the headers.
     */
    private String getFileName(HttpURLConnection conn) {
        String filename = this.url.substring(this.url.lastIndexOf('/') + 1);
        if (filename == null || "".equals(filename.trim()) || ".".equals(filename) || "..".equals(filename)) {// 如果获取不到文件名称
            for (int i = 0; ; i++) {
                String mine = conn.getHeaderField(i);
                if (mine == null) break;
                // 状态行的键为 null
                if ("content-disposition".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
                    // The quotes around the name are optional. The greedy leading .* makes the
                    // match start at the last filename= in the header value.
                    Matcher m = Pattern.compile(".*filename=\"?([^\"]*)\"?", Pattern.CASE_INSENSITIVE).matcher(mine);
                    if (m.find()) {
                        String name = baseName(m.group(1));
                        if (name != null) return name;
                    }
                }
            }
            filename = UUID.randomUUID() + ".tmp";// 默认取一个文件名
        }
        return filename;
    }

    /**
     * Keeps the part after the last '/' or '\' and returns null for empty, '.' or '..', which
     * makes getFileName go on searching. For example, 'a/b\c.zip' gives 'c.zip'.
     */
    private static String baseName(String name) {
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String n = name.substring(sep + 1).trim();
        if (n.length() == 0 || ".".equals(n) || "..".equals(n)) {
            return null;
        }
        return n;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    /**
     * 开始下载文件
     *
     * @param listener 监听下载数量的变化,如果不需要了解实时下载的数量,可以设置为null
     * @return 已下载文件大小
     * @throws Exception 下载失败
     */
    public int download(ProgressListener listener) throws Exception {
        try {
            RandomAccessFile randOut = new RandomAccessFile(this.targetFile, "rw");
            try {
                if (this.totalSize > 0)
                    randOut.setLength(this.totalSize);
            } finally {
                randOut.close();
            }
            URL url = new URL(this.url);
            if(threadProgress.size()!=threads.length){
                threadProgress.clear();
                for (int i = 0; i < threads.length; i++)
                    threadProgress.put(i + 1, 0);
            }

            for (int i = 0; i < threads.length; i++) { // 开启线程进行下载
                // A thread starts only when its saved offset is below blockSize and the total is
                // not yet reached; otherwise its slot stays null and the loop skips it. For
                // example, with blockSize 334 a saved offset of 334 means that block is finished.
                if(threadProgress.get(i + 1)<blockSize && downloadedSize < totalSize){
                    threads[i] = new DownloadThread(this, url, this.targetFile, blockSize, threadProgress.get(i + 1), (i + 1));
                    threads[i].setPriority(7);
                    threads[i].start();
                }else{
                    threads[i] = null;
                }
            }
            downloading = true;
            // Each pass assumes the download is complete, and any unfinished thread sets the flag
            // back to true, so the loop ends once every non-null thread reports done.
            while (downloading) {//循环判断所有线程是否完成下载
                Thread.sleep(200);
                downloading = false;// 假定全部线程下载完成
                for (int i = 0; i < threads.length; i++) {
                    if (threads[i] != null && !threads[i].isDone()) {// 如果发现线程未完成下载
                        downloading = true;// 设置标志为下载没有完成
                        // A thread whose status reads -1 is replaced by a new one that resumes
                        // from its saved offset, at priority 8 instead of 7.
                        if (threads[i].getStatus() == -1) {
                            threads[i] = new DownloadThread(this, url, this.targetFile, blockSize, threadProgress.get(i + 1), i + 1);
                            threads[i].setPriority(8);
                            threads[i].start();
                        }
                    }
                }
                // The listener receives the running total after every 200 ms pass, including the
                // last one.
                if (listener != null)
                    listener.onProgress(this.downloadedSize);
            }
        } catch (Exception e) {
            log(e.toString());
            throw new Exception("file download fail");
        }
        return this.downloadedSize;
    }

    /**
     * 累加已下载量
     */
    protected synchronized void addDownloaded(int length) {
        this.downloadedSize += length;
    }

    /**
     * The offset stored here is what download passes to a thread when it starts or restarts that
     * thread.
     */
    protected void saveThreadProgress(int threadId, int pos) {
        this.threadProgress.put(threadId, pos);
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Does nothing unless download has set the downloading flag. Each live thread is told to pause
     * and is then interrupted.
     */
    public void pause() {
        if (downloading) {
            for (int i = 0; i < threads.length; i++) {
                if (threads[i] == null) continue; // blocks already complete get no thread
                threads[i].pause();
                threads[i].interrupt();

            }
        }
    }

}
