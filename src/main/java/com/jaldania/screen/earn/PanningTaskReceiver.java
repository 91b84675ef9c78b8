/*
 * Broadcast receiver for the task fragment, handling three actions. A welfare-download broadcast
 * attaches the fragment's downloadListener to that URL's task. A lucky-package change stores the
 * count of unreplied packages in PanningManager and posts message 32. A foreground-check result
 * reports the matching task's download as complete, and PanningHandleCallback then updates that
 * same Panning object.
 */
package com.jaldania.screen.earn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldania.account.DownloadManager;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PanningManager;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.util.DebugLog;

class PanningTaskReceiver extends BroadcastReceiver {
    final TabTaskMoney fragment;
    PanningTaskReceiver(final TabTaskMoney _fragment) {
        this.fragment = _fragment;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("", "onReceive: " + intent.getAction());
        
        if ("com.jaldania.screen.TabTaskMoney.ACTION_WELFARE_DOWNLOAD_APP".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            DebugLog.debug("", "add listener about url:" + url);
            
            // This points the download task for this URL at the fragment's shared
            // downloadListener.
            DownloadManager.getInstance().updateTaskListener(url, this.fragment.downloadListener);
        } else if (LuckyPackageManager.ACTION_UNREPLY_CHANGED.equals(intent.getAction())) {
            // 拆包任务更新任务面板列表中的广播接收
            PanningManager.getInstance().updateUnfinishNum(LuckyPackageManager.getInstance().getPackagesByStatus(true).size());
            this.fragment.uiHandler.sendEmptyMessage(32);
        } else if ("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP".equals(intent.getAction())) {
            // 前台应用检测结果
            boolean result = intent.getBooleanExtra("result", false);
            String pn = intent.getStringExtra("packageName");
            DebugLog.debug("", "result:" + result);
            
            // Only a true result goes on: the task's download id is sent with
            // HANDLE_DOWN_COMPLETE, and the callback receives the same Panning to edit.
            if (result) {
                // 根据包名查找任务
                Panning panning = this.fragment.findPanningByPackage(pn);
                if (panning == null) {
                    return;
                }
                
                // The task is found by package name; nothing is reported when the list holds no
                // task for that package.
                PanningManager.getInstance().handleDownInstall(panning.getDown().getId().longValue(),
                        PanningHandleRequest.HANDLE_DOWN_COMPLETE.intValue(),
                        new PanningHandleCallback(this, panning));
            }
        }
    }
}
