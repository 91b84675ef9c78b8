/*
 * Carries one app-download progress report from UpdateListener onto the main handler. When it
 * runs, it only writes the received and total lengths to the debug log.
 */
package com.jaldania.screen;

import com.jaldania.util.DebugLog;

class AppProgressTask implements Runnable {
    final UpdateListener listener;
    final long receivedLength;
    final long totalLength;

    AppProgressTask(UpdateListener listener, long receivedDataLen, long totalDataLen) {
        this.listener = listener;
        this.receivedLength = receivedDataLen;
        this.totalLength = totalDataLen;
    }

    @Override
    public void run() {
        DebugLog.info("yingyongbao", "yyb or app OnDownloadAppProgressChanged: rec =" + this.receivedLength + "; total=" + this.totalLength);
    }
}
