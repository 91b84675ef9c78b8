/*
 * Holds one app-download state change (state, error code and message) that UpdateListener posts to
 * the main handler. Running it only logs the three values and changes no UI.
 */
package com.jaldania.screen;

import com.jaldania.util.DebugLog;

class AppStateTask implements Runnable {
    final UpdateListener listener;
    final int errorCode;
    final String errorMsg;
    final int state;

    AppStateTask(UpdateListener listener, int state, int errorCode, String errorMsg) {
        this.listener = listener;
        this.state = state;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        DebugLog.info("yingyongbao", "yyb or app state: state =" + this.state + ";" + " errorCode=" + this.errorCode + "; " + "errorMsg=" + this.errorMsg);
    }
}
