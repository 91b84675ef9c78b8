/*
 * Queues URL downloads and runs them one at a time on a background thread, reporting start,
 * progress and finish to the listeners attached to each URL. Callers add tasks and listeners
 * through synchronized methods keyed by URL. A Handler message picks the head of mTaskList, and
 * startDownload spawns a worker that drives a FileDownloader. When the worker ends it posts a
 * message that drops the head and starts the next task. The head stays in the list while it
 * downloads, so getDownloadState reports its live state, and the shared downloadingUnit and
 * mDownloader let cancel calls reach the running transfer.
 */
package com.jaldania.manager;

import android.os.Handler;
import android.os.Message;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.download.DownloadProgressListener;
import com.jaldania.download.FileDownloader;
import com.jaldania.util.Trace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Handler message codes: the first tries to start the head task, and the second is posted by a
     * finished worker to advance the queue.
     */
    private static final int MSG_DO_DOWNLOAD_TASK = 273;
    private static final int MSG_DOWNLOAD_NEXT_TASK = 274;
    
    /**
     * States returned by getDownloadState; ST_NO_EXIST is never stored in a TaskUnit and only
     * signals that no queued entry has the URL.
     */
    public static final int ST_PENDING = 0x10;
    public static final int ST_DOWNLOADING = 0x11;
    public static final int ST_DOWNLOAD_FINISH = 0x12;
    public static final int ST_NO_EXIST = 0x13;
    public static final int ST_CANCELING = 0x14;
    
    /**
     * FIFO of tasks where index 0 is the running or next task; the head leaves the list only
     * through removeCurrentTask or the cancel paths.
     */
    private List<TaskUnit> mTaskList = new ArrayList<DownloadManager.TaskUnit>();
    /**
     * Set under the lock when a worker starts and cleared only on the Handler after the worker
     * posts MSG_DOWNLOAD_NEXT_TASK, so startDownload never launches a second worker while one is
     * active.
     */
    private boolean isDownloadTaskRunning = false;
    private FileDownloader mDownloader;
    
    /**
     * Read and written from the worker thread and from callers; it stays set after the worker
     * ends, so removeCurrentTask compares it by identity with the list head.
     */
    public static volatile TaskUnit downloadingUnit;
    
    private static DownloadManager instance;
    
    
    /**
     * Lazily creates the single instance with double-checked locking; the Handler field is built
     * along with it, so it binds to the looper of the thread making the first call.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                	instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
    
    private DownloadManager() {
    }

    /**
     * Queue advancement runs on this Handler's thread; startDownload ignores MSG_DO_DOWNLOAD_TASK
     * while a worker is busy, so extra messages from repeated adds do no harm.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DO_DOWNLOAD_TASK: {
                    if (mTaskList.size() > 0) {
                        startDownload(mTaskList.get(0));
                    }
                    break;
                }
                // Runs after a worker ends: drops the head entry if it is the worker's unit,
                // clears the busy flag, then starts the next queued task.
                case MSG_DOWNLOAD_NEXT_TASK: {
                    removeCurrentTask();
                    isDownloadTaskRunning = false;
                    mHandler.sendEmptyMessage(MSG_DO_DOWNLOAD_TASK);
                    break;
                }
            }
        }
    };
    
    /**
     * One queued download whose state moves from PENDING to DOWNLOADING to DOWNLOAD_FINISH, or to
     * CANCELING from cancel calls; fileSize stays -1 and downloadFile null until the worker reads
     * them from the downloader.
     */
    private class TaskUnit{
        String url;
        List<TaskListener> listener;
        int fileSize;
        String downloadFile;
        int state;

        public TaskUnit(String url , TaskListener listener) {
            this.url = url;
            // A list, so several callers can watch the same URL; addTaskListener appends to it.
            this.listener = new ArrayList<DownloadManager.TaskListener>();
            this.listener.add(listener);
            fileSize = -1;
            downloadFile = null;
            state = ST_PENDING;
        }
    }
    
    /**
     * A null path, as when a task failed before downloadFile was known, does nothing, and the
     * result of delete is ignored.
     */
    public static void deleteFile(String path){
        if(path != null){
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }
    }
    
    /**
     * Queues url only when no entry has it, so a URL that is pending, downloading, cancelling or
     * finished but not yet removed is rejected with false; the message 100 ms later starts it if
     * no worker is busy.
     */
    public synchronized boolean addDownloadTask(String url , TaskListener listener){
        boolean ret = false;
        if(url != null){
            Trace.d("", String.format("DownloadMange addDownloadTask, url:%s", url));
            if(getDownloadState(url) == ST_NO_EXIST){
                mTaskList.add(new TaskUnit(url, listener));
                mHandler.sendEmptyMessageDelayed(MSG_DO_DOWNLOAD_TASK, 100);
                ret = true;
            } else {
                Trace.w("", String.format("DownloadMange addDownloadTask, fail"));
            }
        }
        return ret;
    }
    
    /**
     * Attaches listener to the first entry for url and returns true, or false when url is null or
     * unknown or an equal listener is already attached.
     */
    public synchronized boolean addTaskListener(String url, TaskListener listener) {
        boolean ret = false;
        Trace.d("", "DownloadMange updateTaskListener, listener:" + listener);
        if (url != null) {
            if (getDownloadState(url) != ST_NO_EXIST) {
                ret = true;
                for (int i = 0; i < mTaskList.size(); i++) {
                    if (url.equals(mTaskList.get(i).url)) {
                        for (TaskListener _listener : mTaskList.get(i).listener) {
                            if (_listener.equals(listener)) {
                                ret = false;
                                break;
                            }
                        }
                        if(ret){
                            mTaskList.get(i).listener.add(listener);
                        }
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns true only if an equal listener was found and removed; the loop breaks right after
     * the remove, so the list is not iterated after it changes.
     */
    public synchronized boolean removeTaskListener(String url, TaskListener listener) {
        boolean ret = false;
        Trace.d("", "DownloadMange removeTaskListener, listener:" + listener);
        if(url != null){
            if (getDownloadState(url) != ST_NO_EXIST) {
                for (int i = 0; i < mTaskList.size(); i++) {
                    if (url.equals(mTaskList.get(i).url)) {
                        for (TaskListener _listener : mTaskList.get(i).listener) {
                            if (_listener.equals(listener)) {
                                ret = true;
                                mTaskList.get(i).listener.remove(listener);
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
        return ret;
    }
    
    /**
     * Linear scan returning the state of the first entry with an equal URL; a null or unmatched
     * URL gives ST_NO_EXIST.
     */
    public synchronized int getDownloadState(String url){
        if(url != null){
            for(int i = 0;i < mTaskList.size();i ++){
                if(url.equals(mTaskList.get(i).url)){
                    return mTaskList.get(i).state;
                }
            }
            return ST_NO_EXIST;
        } else {
            return ST_NO_EXIST;
        }
    }
    
    
    /**
     * Called on the Handler's thread; while a worker is busy the call is dropped and the task
     * waits for the next MSG_DO_DOWNLOAD_TASK.
     */
    private synchronized void startDownload(TaskUnit task){
        Trace.d("", String.format("DownloadMange startDownload, isDownloadTaskRunning:%s", isDownloadTaskRunning ? "true" : "false"));
        if(!isDownloadTaskRunning){
            isDownloadTaskRunning = true;
            downloadingUnit = task;
            
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Trace.v("", "checkCancelDownload_misktake: download thread started");
                        // Building the downloader fills fileSize and downloadFile before any state
                        // check, so a later cancel or failure can delete the partial file.
                        mDownloader = new FileDownloader(JaldaniaApplication.getContext(), downloadingUnit.url, new File(ApplicationInit.getJaldaniaSdcardDir()), 7, true);
                        downloadingUnit.fileSize = mDownloader.getFileSize();
                        downloadingUnit.downloadFile = mDownloader.getAbsoluteDownloadPath();
                        
                        Trace.v("", "checkCancelDownload_misktake: before check pending");
                        // A cancel that arrived before this point has moved the state away from
                        // ST_PENDING; throwing routes it to the catch, which deletes the file and
                        // reports onFinish(false).
                        if(downloadingUnit.state != ST_PENDING){
                            throw new Exception("file cancel");
                        }
                        
                        Trace.v("", "checkCancelDownload_misktake: state == pending");
                        downloadingUnit.state = ST_DOWNLOADING;
                        
                        Trace.v("", "checkCancelDownload_misktake: state == downloading");
                        if(downloadingUnit.listener != null){
                            // Listeners are called on the worker thread from a copy taken under
                            // the manager's lock, so addTaskListener and removeTaskListener on
                            // other threads cannot disturb the loop.
                            for(TaskListener item : copyListeners(downloadingUnit)){
                                item.onStart(downloadingUnit.fileSize, downloadingUnit.url);
                            }
                        }

                        // The returned count is compared with fileSize below to decide success.
                        int downloadSize = mDownloader.download(new DownloadProgressListener() {

                            @Override
                            public void onDownloadSize(int size) {
                                if (downloadingUnit.listener != null) {
                                    Trace.v("", "downloadingUnit.listener.size() : " + downloadingUnit.listener.size());
                                    for (TaskListener item : copyListeners(downloadingUnit)) {
                                        Trace.v("", "downloadingUnit.listener = " + item);
                                        item.onProcess(downloadingUnit.fileSize, size, downloadingUnit.url);
                                    }
                                }
                            }
                        });

                        downloadingUnit.state = ST_DOWNLOAD_FINISH;
                        // A short count, e.g. fileSize 1000 and downloadSize 600, deletes the
                        // partial file and reports success false; a count of 1000 or more keeps
                        // the file and reports true.
                        if (downloadingUnit.fileSize > downloadSize) {
                            deleteFile(downloadingUnit.downloadFile);
                        }

                        if (downloadingUnit.listener != null) {
                            for (TaskListener item : copyListeners(downloadingUnit)) {
                                item.onFinish(downloadingUnit.fileSize <= downloadSize,
                                        downloadingUnit.downloadFile, downloadingUnit.url);
                            }
                        }

                        // On success the next task is queued after onFinish has run, so the next
                        // download cannot start while listeners are still running.
                        mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_NEXT_TASK, 0);
                    } catch (Exception e) {
                        // Any exception, including the cancel thrown above or one from the
                        // downloader constructor, ends the task as finished, deletes what was
                        // written and reports failure with a null path; downloadFile may still be
                        // null here, which deleteFile ignores.
                        downloadingUnit.state = ST_DOWNLOAD_FINISH;
                        deleteFile(downloadingUnit.downloadFile);

                        if (downloadingUnit.listener != null) {
                            for (TaskListener item : copyListeners(downloadingUnit)) {
                                item.onFinish(false, null, downloadingUnit.url);
                            }
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_NEXT_TASK, 0);
                    }

                }
            }).start();
          
        }
    }
    
    /**
     * Removes the head only when it is the very object the worker ran, so after a cancel has
     * already removed or cleared it, the new head is not dropped.
     */
    protected synchronized void removeCurrentTask(){
        if(mTaskList.size() > 0 && mTaskList.get(0) == downloadingUnit){
            mTaskList.remove(0);
        }
    }

    /**
     * Snapshot taken under the lock so callbacks run without holding it while other threads edit
     * the list.
     */
    private synchronized List<TaskListener> copyListeners(TaskUnit unit){
        return new ArrayList<TaskListener>(unit.listener);
    }

    /**
     * Returns false when the head is actively downloading: it is marked ST_CANCELING, the
     * downloader is told to cancel, and the entry stays for its worker to finish. Any other
     * matching entry is removed at once and its listeners get onFinish(false, null, url) on the
     * caller's thread. Returns true when nothing matches too.
     */
    protected synchronized boolean removeDownloadList(String url){
        Trace.v("", "checkCancelDownload_misktake: removeDownloadList:" + url);
        boolean isNeedCancelDownload = true;
        int i;
        
        for(i = 0;i < mTaskList.size();i ++){
            if(mTaskList.get(i).url.equals(url)){
                if (i == 0 ) {
                    Trace.v("", "checkCancelDownload_misktake debug: (mTaskList.get(i).state:"
                            + mTaskList.get(i).state);
                    if (downloadingUnit == null) {
                        Trace.v("", "checkCancelDownload_misktake debug: downloadingUnit = null");
                    } else {
                        Trace.v("", "checkCancelDownload_misktake debug: downloadingUnit.state:"
                                + downloadingUnit.state);
                        Trace.v("", "checkCancelDownload_misktake debug: downloadingUnit.url:"
                                + downloadingUnit.url);
                    }
                }
                
                // The head counts as downloading if either its own state or downloadingUnit's
                // state for the same URL says so.
                if(i == 0 && (mTaskList.get(i).state == ST_DOWNLOADING ||
                        (downloadingUnit != null && downloadingUnit.state == ST_DOWNLOADING && 
                        downloadingUnit.url.equals(url) ))){
                    Trace.v("", "checkCancelDownload_misktake: is downloading ,so set cancelling");
                    mTaskList.get(i).state = ST_CANCELING;
                    isNeedCancelDownload = false;
                    if(mDownloader != null){
                        Trace.v("", "checkCancelDownload_misktake: mDownload != null, so cancelDownload");
                        mDownloader.cancelDownload();
                    }else{
                        Trace.v("", "checkCancelDownload_misktake: mDownload == null");
                    }
                    
                } else {
                    Trace.v("", "checkCancelDownload_misktake: is pending ,so remove");
                    TaskUnit unit = mTaskList.remove(i);
                    unit.state = ST_CANCELING;

                    if (unit.listener != null) {
                        for (TaskListener listener : unit.listener) {
                            listener.onFinish(false, null, unit.url);
                        }
                    }
                    
                }
                break;
            }
        }
        
        return isNeedCancelDownload;
    }
    
 // /判断是否下载的文件，存在则返回该文件
    public String isDownloaded(String filename, long fileSize) {
        // Gives the absolute path only when the file exists and its length equals fileSize
        // exactly; e.g. a 4096-byte file checked against 5000 gives null.
        String mCacheDownApkFileName = ApplicationInit.getJaldaniaSdcardDir() + "/" + filename;

        File downFile = new File(mCacheDownApkFileName);
        if (downFile.exists() && downFile.length() == fileSize) {
            mCacheDownApkFileName = downFile.getAbsolutePath();
        } else {
            mCacheDownApkFileName = null;
        }
        return mCacheDownApkFileName;
    }
    
    /**
     * When removeDownloadList returns false the head was mid-download, so its partial file is
     * deleted here at once rather than only by the worker.
     */
    public synchronized void cancelDownload(String url){
        if(!removeDownloadList(url)){
            TaskUnit task = mTaskList.get(0);
            if(task.downloadFile != null){
                File file = new File(task.downloadFile);
                if(file.exists()){
                    file.delete();
                }
            }
        }
        
    }
    
    /**
     * Empties the queue, marks the former head as cancelling, stops the downloader and deletes the
     * head's file; pending entries get no onFinish, and removeCurrentTask later finds an empty
     * list and removes nothing.
     */
    public synchronized void cancelAll(){
        if(mTaskList != null && mTaskList.size() > 0){
            TaskUnit task = mTaskList.get(0);
            mTaskList.clear();
            task.state = ST_CANCELING;
            if(mDownloader != null){
                mDownloader.cancelDownload();
            }
            if(task.downloadFile != null){
                File file = new File(task.downloadFile);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
    /**
     * Callbacks come from the worker thread: onStart once before transfer, onProcess per progress
     * report, onFinish at the end; a pending entry cancelled through removeDownloadList gets
     * onFinish on the cancelling thread.
     */
    public interface TaskListener{
        void onProcess(int fileSize , int downloadSize , String url);
        void onStart(int fileSize, String url);
        void onFinish(boolean success, String path, String url);
    }
}
