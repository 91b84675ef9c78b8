/*
 * Carries one SDK download progress report (the url plus received and total lengths) from
 * UpdateListener to the main handler. Running it only writes those values to the debug log.
 */
package com.jaldania.screen;

import com.jaldania.util.DebugLog;

class YybProgressTask implements Runnable {
    final UpdateListener listener;
    final long receivedLength;
    final long totalLength;
    final String url;

    YybProgressTask(UpdateListener listener, String url, long receivedDataLen, long totalDataLen) {
        this.listener = listener;
        this.url = url;
        this.receivedLength = receivedDataLen;
        this.totalLength = totalDataLen;
    }

    @Override
    public void run() {
        DebugLog.info("yingyongbao", "sdk : url =" + this.url + "; " + "receiveDataLen=" + this.receivedLength + ";" + " totalDataLen=" + this.totalLength);
    }
}
