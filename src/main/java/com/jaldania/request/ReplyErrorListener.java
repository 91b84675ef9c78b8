/*
 * Volley error listener that turns a failed HTTP exchange into a ResponseCallback call for the
 * NetBase request it was built for.
 */
package com.jaldania.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaldania.request.api.NetBase;
import com.jaldania.user.log.LogNetError;
import com.jaldania.user.net.CommRequest;
import com.jaldania.util.DebugLog;

final class ReplyErrorListener
        implements Response.ErrorListener {
   final CommRequest request;
   final ResponseCallback callback;
   final NetBase netRequest;

   ReplyErrorListener(CommRequest request, ResponseCallback callback, NetBase netRequest) {
      this.request = request;
      this.callback = callback;
      this.netRequest = netRequest;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      // replyCode carries the HTTP status when a response arrived, for example 503. When Volley
      // has no network response, replyCode stays RESULT_FAILED.
      int httpCode = NetBase.RESULT_FAILED;
      if (error.networkResponse == null) {
         DebugLog.error("RequestSend", String.format("request error, %s", new Object[]{error.toString()}));
      } else {
         httpCode = error.networkResponse.statusCode;
         DebugLog.error("RequestSend", String.format("request error, http response %d", new Object[]{Integer.valueOf(httpCode)}));
      }

      LogNetError.write(String.format("url - %s; error - %s%s", new Object[]{"", error.networkResponse == null?"":String.format("http response %d, ", new Object[]{Integer.valueOf(error.networkResponse.statusCode)}), error.toString()}));
      // Every transport failure reports RESULT_SESSION_EXPIRED as the resultCode, with a fixed
      // no-network message and no reply object, so ReplyDispatcher builds the reply itself.
      this.callback.handleReply(NetBase.RESULT_SESSION_EXPIRED, httpCode, "没有可用网络，请稍后再试", null, this.netRequest);
   }
}
