/*
 * Volley success listener that parses a reply body into the request's reply class and reports the
 * result through ResponseCallback. Along the way it passes the server time to ServerConfig and
 * LogManager and the remote version code to VersionManager. For NetTestApi requests it also hands
 * the raw text to NetTestMain.
 */
package com.jaldania.request;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.jaldania.account.VersionManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.NetTestApi;
import com.jaldania.test.net.NetTestMain;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.log.LogNetError;
import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.util.DebugLog;

final class ReplyListener
        implements Response.Listener {
   final CommRequest request;
   final Class responseClass;
   final ResponseCallback callback;
   final NetBase netRequest;

   ReplyListener(CommRequest request, Class responseClass, ResponseCallback callback, NetBase netRequest) {
      this.request = request;
      this.responseClass = responseClass;
      this.callback = callback;
      this.netRequest = netRequest;
   }

   public void handleResponse(String content) {
      CommReply response = null;
      DebugLog.debug("RequestSend", "<<== Response data = " + content);
      // A network script's case is checked against the reply's text.
      if (this.netRequest instanceof NetTestApi) {
         NetTestMain.setReplyContent(content);
      }
      // An empty or null body skips parsing, so response stays null and the request is reported
      // below as RESULT_OK with RESULT_DONE and no reply.
      if (content != null && !content.isEmpty()) {
         try {
            // A body of the wrong shape, including a class that is not a CommReply, throws a
            // RuntimeException, which is caught here and leaves response null.
            response = (CommReply)JSON.parseObject(content, this.responseClass);
         } catch (RuntimeException e) {
            DebugLog.error("RequestSend", "reply parse failed: " + e);
         }
         // An unparsable body is reported like a transport error, so listeners do not cast the
         // reply.
         if (response == null) {
            this.callback.handleReply(NetBase.RESULT_SESSION_EXPIRED, NetBase.RESULT_FAILED, "请求结果异常", null, this.netRequest);
            return;
         }
      }

      if (response != null) {
         if (response.getServerTime() == null) {
            DebugLog.error("RequestSend", "serverTime == null");
         } else {
            // Each parsed reply with a server time updates both clocks, so later requests see the
            // latest server time.
            ServerConfig.setServerTime2(response.getServerTime().longValue());
            LogManager.updateServerTime(response.getServerTime());
         }

         VersionManager.getInstance().onRemoteVersionCode(response.getVersionCode());
         System.out.println(String.format("<<== Response data, resultCode:%d, replayCode:%d, message:%s", new Object[]{response.getResultCode(), response.getReplyCode(), response.getMessage()}));
      }

      if (response != null) {
         // A missing resultCode counts as RESULT_SESSION_EXPIRED and a missing replyCode as
         // RESULT_FAILED, both here and in the error log.
         int resultCode = response.getResultCode() == null?NetBase.RESULT_SESSION_EXPIRED:response.getResultCode().intValue();
         if (NetBase.RESULT_OK.intValue() != resultCode) {
            LogNetError.write(String.format("url - %s; result(%d), reply(%d), reason(%s)", new Object[]{"", Integer.valueOf(resultCode), response.getReplyCode() != null?response.getReplyCode():NetBase.RESULT_FAILED, response.getMessage()}));
         }

         this.callback.handleReply(resultCode, response.getReplyCode() != null?response.getReplyCode().intValue():NetBase.RESULT_FAILED, response.getMessage(), response, this.netRequest);
      } else {
         this.callback.handleReply(NetBase.RESULT_OK, NetBase.RESULT_DONE, "网络请求成功", null, this.netRequest);
      }

   }

   @Override
   public void onResponse(Object response) {
      // The StringRequest built by RequestSender delivers the body as a String.
      this.handleResponse((String)response);
   }
}
