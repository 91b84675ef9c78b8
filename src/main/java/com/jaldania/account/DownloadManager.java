/*
 * Runs downloads one at a time from a queue. addDownloadTask appends a DownloadTaskInfo and posts
 * message 273. DownloadHandler then hands the head task to startDownload, which sets running,
 * publishes the task as currentTask and starts a DownloadWorker thread. When the worker finishes
 * it posts 274, and the handler removes the head, clears running and posts 273 for the next task.
 * The queue and listener lists change under this instance's lock, while currentTask is a static
 * shared with the worker and the progress forwarder.
 */
package com.jaldania.account;

import android.os.Handler;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.downloadApk;
import com.jaldania.database.downloadApkDao;
import com.jaldania.download.MultiThreadDownloader;
import com.jaldania.util.DebugLog;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    /**
     * Set only by startDownload and not cleared by this class, so after a finish it still points
     * at the last task.
     */
    public static volatile DownloadTaskInfo currentTask;
    List<DownloadTaskInfo> tasks = new ArrayList<>();
    /**
     * True from startDownload until the handler's 274 message; while it is true, 273 starts
     * nothing.
     */
    boolean running = false;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first calls getInstance.
     */
    Handler handler = new DownloadHandler(this);
    MultiThreadDownloader downloader;

    private DownloadManager() {
    }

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

    // Lets DownloadHandler start the private download routine.
    static void launchDownload(DownloadManager manager, DownloadTaskInfo downloadingUnit) {
        manager.startDownload(downloadingUnit);
    }

    /**
     * While running, the call is dropped. Queued tasks wait until 274 removes the head and posts
     * 273 again.
     */
    private synchronized void startDownload(DownloadTaskInfo downloadingUnit) {
        DebugLog.debug("", String.format("DownloadMange startDownload, isDownloadTaskRunning:%s", this.running ? "true" : "false"));
        if (!running) {
            this.running = true;
            currentTask = downloadingUnit;
            // Stored downloadApk rows with this URL are deleted before the worker starts.
            QueryBuilder<downloadApk> deleteBuilder = DaoHelper
                    .getInstance(JaldaniaApplication.getContext())
                    .getDownloadApkDao().queryBuilder();
            deleteBuilder.where(downloadApkDao.Properties.Url.eq(downloadingUnit.url));
            deleteBuilder.buildCount().count();
            boolean needDownloadSinker = deleteBuilder.buildCount().count() > 0L;
            if (needDownloadSinker) {
                deleteBuilder.where(downloadApkDao.Properties.Url.eq(downloadingUnit.url)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            Thread worker = new Thread(new DownloadWorker(this));
            worker.start();
        }
    }

    /**
     * A null path or a missing file does nothing.
     */
    public static void deleteFile(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * Gives the state of the first matching task, or 19 when url is null or not queued;
     * addDownloadTask reads 19 as not queued.
     */
    public synchronized int getTaskState(String url) {
        if (url != null) {
            for(int i = 0; i < tasks.size(); ++i) {
                DownloadTaskInfo downloadingUnit = tasks.get(i);
                if (url.equals(downloadingUnit.url)) {
                    return downloadingUnit.state;
                }
            }

            return 19;
        } else {
            return 19;
        }
    }

    /**
     * Returns the path only when the file's length equals size: for size 5000, a 4999-byte file
     * gives null.
     */
    public String getLocalApkPath(String apkName, long size) {
        String path = ApplicationInit.getJaldaniaSdcardDir() + "/" + apkName;
        File file = new File(path);
        return file.exists() && file.length() == size ? file.getAbsolutePath() : null;
    }

    /**
     * Adding the same URL twice returns true and then false, leaving one task.
     */
    public synchronized boolean addDownloadTask(String url, DownloadListener2 listener) {
        if (url != null) {
            DebugLog.debug("", String.format("DownloadMange addDownloadTask, url:%s", url));
            if (getTaskState(url) == 19) {
                tasks.add(new DownloadTaskInfo(this ,url, listener));
                // The head is started later on the handler's looper, not inside this call.
                this.handler.sendEmptyMessageDelayed(273, 100L);
                return true;
            }

            DebugLog.warn("", String.format("DownloadMange addDownloadTask, fail"));
        }

        return false;
    }

    /**
     * An empty queue is left as it is, and so is a head that is not the current task.
     */
    protected synchronized void removeHeadTask() {
        if (tasks.size() > 0 && tasks.get(0) == currentTask) {
            tasks.remove(0);
        }
    }

    /**
     * The list is copied under the lock so listeners can be called while other threads add or
     * remove them on the original list.
     */
    synchronized List<DownloadListener2> copyListeners(DownloadTaskInfo task) {
        return new ArrayList<DownloadListener2>(task.listeners);
    }

    /**
     * Returns false when url is null or not queued, or when the listener is already attached by
     * equals; returns true after adding it.
     */
    public synchronized boolean updateTaskListener(String url, DownloadListener2 listener) {
        DebugLog.debug("", "DownloadMange updateTaskListener, listener:" + listener);
        if (url == null) {
            return false;
        } else if (this.getTaskState(url) != 19) {
            for(int i = 0; i < tasks.size(); ++i) {
                if (url.equals(tasks.get(i).url)) {
                    boolean isExists = false;
                    Iterator<DownloadListener2> iterator = tasks.get(i).listeners.iterator();

                    while(iterator.hasNext()) {
                        DownloadListener2 oldListener = iterator.next();
                        if (oldListener.equals(listener)) {
                            isExists = true;
                            break;
                        }
                    }

                    if (isExists) {
                        return false;
                    }

                    tasks.get(i).listeners.add(listener);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties the queue, keeping a running head task until its worker reports, pauses the
     * downloader and deletes the head task's local file.
     */
    public synchronized void cancelCurrentTask() {
        if (tasks != null && tasks.size() > 0) {
            DownloadTaskInfo unit = tasks.get(0);
            this.tasks.clear();
            if (this.running) {
                this.tasks.add(unit);
            }
            if (this.downloader != null) {
                this.downloader.pause();
            }

            if (unit.localPath != null) {
                File file = new File(unit.localPath);
                if (file.exists()) {
                    file.delete();
                }
            }

        }
    }

    /**
     * Returns false only when the URL is the head task in state 17, which stays in place.
     * Otherwise it removes the first match, and an absent URL also gives true.
     */
    protected synchronized boolean removeTask(String url) {
        boolean isReturn = true;

        for(int i = 0; i < tasks.size(); ++i) {
            DownloadTaskInfo unit = tasks.get(i);
            if (unit.url.equals(url)) {
                if (i == 0 && unit.state == 17) {
                    isReturn = false;
                    break;
                }

                tasks.remove(i);
                break;
            }
        }

        return isReturn;
    }

    public synchronized boolean removeTaskListener(String url, DownloadListener2 listener) {
        DebugLog.debug("", "DownloadMange removeTaskListener, listener:" + listener);
        if (url == null) {
            return false;
        } else {
            if (this.getTaskState(url) != 19) {
                for(int i = 0; i < tasks.size(); ++i) {
                    DownloadTaskInfo downloadingUnit = tasks.get(i);
                    if (url.equals(downloadingUnit.url)) {
                        Iterator<DownloadListener2> iterator = downloadingUnit.listeners.iterator();

                        while(iterator.hasNext()) {
                            DownloadListener2 oldListener = iterator.next();
                            if (oldListener.equals(listener)) {
                                // Returning at once keeps the iterator from moving over the
                                // changed list.
                                downloadingUnit.listeners.remove(listener);
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    /**
     * A queued task is just dropped. A running head is paused and its local file deleted, but the
     * task stays queued.
     */
    public synchronized void stopTask(String url) {
        if (!this.removeTask(url)) {
            if (this.downloader != null) {
                this.downloader.pause();
            }

            // removeTask gives false only on a head match, so index 0 exists and is that task.
            DownloadTaskInfo unit = this.tasks.get(0);
            if (unit.localPath != null) {
                File file = new File(unit.localPath);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

    }

}
