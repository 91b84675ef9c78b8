/*
 * Completion callback for the one-tap upload of selected ads. On success it flags an ad sync and
 * posts message 32 to the task fragment's uiHandler. The progress dialog is closed whether the
 * upload succeeded or not.
 */
package com.jaldania.screen.earn;

import android.app.ProgressDialog;

import com.jaldania.account.StringResultCallback;
import com.jaldania.appconfig.ServerConfig;

class OneKeyPayCallback implements StringResultCallback {
    final PanningActionCallback forout;
    final ProgressDialog dialog;
    OneKeyPayCallback(final PanningActionCallback _forout, final ProgressDialog _dialog) {
        this.forout = _forout;
        this.dialog = _dialog;
    }
    
    @Override
    public void onStringResult(boolean isSuc, String result) {
        if (isSuc) {
            ServerConfig.setSyncAdvNeed(true);
            // 刷新任务列表
            this.forout.outer.fragment.uiHandler.sendEmptyMessage(32);
        }
        
        this.dialog.dismiss();
    }
}
