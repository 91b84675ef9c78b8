/*
 * Takes the outcomes that RequestSender and the Volley listeners report, logs them, and moves the
 * shared RequestLoop queue on. A RESULT_ERROR outcome triggers a relogin and reorders the queue so
 * the request is sent again. Any other outcome goes to the sent request's listener, and then
 * processNext drops the queue head and posts the next trigger.
 */
package com.jaldania.request;

import com.jaldania.account.AccountManager;
import com.jaldania.request.api.NetBase;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

final class ReplyDispatcher
        implements ResponseCallback {
    @Override
    public void handleReply(int resultCode, int replyCode, String message, CommReply reply, NetBase netRequest) {
        if (reply != null && reply.getReqId() != null) {
            DebugLog.debug("NetRequestLoop", String.format("<<== response reqid:%d", reply.getReqId()));
        } else {
            DebugLog.error("NetRequestLoop", String.format("<<== response no reqid"));
        }
        // Severity follows the codes: a non-zero resultCode logs an error, a zero resultCode with
        // a non-zero replyCode logs a warning, and both zero log a debug line.
        if (resultCode != 0) {
            DebugLog.error("NetRequestLoop", String.format("<<== response resultCode:%d, replyCode:%d", Integer.valueOf(resultCode), Integer.valueOf(replyCode)));
        } else if (replyCode != 0) {
            DebugLog.warn("NetRequestLoop", String.format("<<== response resultCode:%d, replyCode:%d", Integer.valueOf(resultCode), Integer.valueOf(replyCode)));
        } else {
            DebugLog.debug("NetRequestLoop", String.format("<<== response resultCode:%d, replyCode:%d", Integer.valueOf(resultCode), Integer.valueOf(replyCode)));
        }
        if (NetBase.RESULT_ERROR.intValue() == resultCode) {
            AccountManager.getInstance().relogin();
            synchronized (RequestLoop.requestList) {
                if (RequestLoop.requestList.size() > 0) {
                    // The tail of the queue moves to the front and goes out next, and the failed
                    // head slides to index 1 to be resent after it. With only one queued request
                    // the move leaves the list as it was, and that request is resent.
                    NetBase retry_request = RequestLoop.requestList.remove(RequestLoop.requestList.size() - 1);
                    RequestLoop.requestList.add(0, retry_request);
                    // Clearing waiting lets the trigger send at once. Nothing is removed here and
                    // no listener is told of the failure.
                    RequestLoop.waiting = false;
                    RequestLoop.instance.handler.sendEmptyMessage(1);
                } else {
                    DebugLog.error("NetRequestLoop", "move relogin request in list, mRequestList.size == 0");
                }
            }
            return;
        }

        // A missing reply is replaced by one that carries the codes and message, so the listener
        // below never gets a null reply.
        if (reply == null) {
            reply = new CommReply();
            reply.setReplyCode(replyCode);
            reply.setResultCode(resultCode);
            reply.setMessage(message);
        }

        synchronized (RequestLoop.requestList) {
            if (RequestLoop.requestList.size() > 0) {
                NetBase waitting_request = RequestLoop.requestList.get(0);
                // A request-id mismatch is checked only for RESULT_OK replies that carry an id. On
                // a mismatch no listener is called, but processNext below still removes the head.
                if (NetBase.RESULT_OK.intValue() == resultCode && reply.getReqId() != null && !waitting_request.getRequestId().equals(reply.getReqId()))
                    DebugLog.error("NetRequestLoop", String.format("<<== reqId of reply is not match waitting request's. now waitting reqid:%s.", new Object[]{waitting_request.getRequestId() == null ? "null" : new StringBuilder().append("").append(waitting_request.getRequestId()).toString()}));
                else if (netRequest.getListener() != null) {
                    netRequest.getListener().onResponse(resultCode, replyCode, message, reply);
                }
            } else {
                DebugLog.error("NetRequestLoop", String.format("<<== mRequstList.size == 0"));
            }
            RequestLoop.processNext();
        }
    }
}
