/*
 * Android Handler that drives RequestLoop on its looper thread. Message 1 sends the head of the
 * shared queue unless a request is already in flight, and message 5 finishes the in-flight
 * request.
 */
package com.jaldania.request;

import android.os.Handler;
import android.os.Message;

import com.jaldania.request.api.NetBase;
import com.jaldania.util.DebugLog;

class RequestHandler extends Handler {
    RequestHandler(RequestLoop loop) {
        this.loop = loop;
    }

    final RequestLoop loop;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // trigger execution of the next queued request
            case 1:
                DebugLog.debug("NetRequestLoop", String.format("MSG_TRIGGER_NEXT_EXEC mbWaiting:%s, mRequstList.size:%d", new Object[]{RequestLoop.waiting ? "Yes" : "No", Integer.valueOf(RequestLoop.requestList.size())}));
                // While a request is in flight, triggers are ignored. processNext posts a fresh
                // one when that request finishes.
                if (!RequestLoop.waiting) {
                    synchronized (RequestLoop.requestList) {
                        if (RequestLoop.requestList.size() > 0) {
                            // The head is only read, not removed; it stays queued until
                            // processNext removes it after the reply.
                            NetBase request = RequestLoop.requestList.get(0);
                            if (request.isCanceled()) {
                                DebugLog.debug("NetRequestLoop", String.format("NetRequestLoop request is canceled, so next!"));
                                // A canceled head is dropped, and a fresh trigger is posted so
                                // that the next request gets the same check.
                                RequestLoop.requestList.remove(0);
                                RequestLoop.instance.handler.sendEmptyMessage(1);
                                return;
                            }
                            // Setting waiting before sending makes later triggers do nothing until
                            // processNext clears it.
                            RequestLoop.waiting = true;
                            loop.sendRequest(request);
                        }
                    }
                }

                break;
            // finish the waiting request and move on
            case 5:
                if (RequestLoop.waiting) {
                    synchronized (RequestLoop.requestList) {
                        if (RequestLoop.requestList.get(0).getListener() != null)
                            ;
                        // Finishes the in-flight request without notifying anyone: the head is
                        // removed and the next send is triggered.
                        RequestLoop.processNext();
                    }
                } else {
                    return;
                }

                break;
        }
    }
}
