/*
 * A singleton sends NetBase requests as form POSTs through one shared Volley queue and maps each
 * outcome onto that NetBase's listener. exec hands work to a Handler. execute then builds the URL
 * with versionCode and an optional JSESSIONID, picks the form field from the request's key type,
 * and queues a StringRequest. "param" replies are parsed into the NetBase's reply class. A
 * session-timeout code starts a session refresh through AccountManager and parks the NetBase in a
 * shared pending list. updateSessionState later re-sends or fails every parked request, and a
 * kick-out code fails them all and marks the account not alive.
 */
package com.jaldania.net;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.VersionManager;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.log.LogNetError;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.net.param.LogerRequest;
import com.jaldania.net.param.TestRequest;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestSend {
    private static final String TAG = "RequestSend";

    class NeedReloginException extends Exception
    {

    }

    class SessionTimeoutException extends Exception
    {

    }

    public class InvalidAccountException extends Exception
    {

    }

    public class NullPasswordException extends Exception
    {

    }

    class KickOutException extends Exception
    {

    }

    class RequestParamException extends Exception
    {

    }

    class SessionNullException extends Exception
    {

    }

    class ReplyException extends Exception
    {

    }


    private static volatile RequestSend instance = null;

    /**
     * One queue for the whole process, created on the first getInstance call from the application
     * context.
     */
    private static RequestQueue sNetQueue = null;


    /**
     * NetBases waiting for a session refresh, kept to at most one per URL; every access is
     * synchronized on the list itself.
     */
    private static volatile List<NetBase> mRequstList = null;
    /**
     * True from the moment a refresh is requested until updateSessionState runs; while set,
     * execute refuses every URL except login.
     */
    private static volatile boolean mbSessionUpdating = false;

    /**
     * Double-checked creation: the queue and pending list are built inside the class lock before
     * instance is published, so any caller seeing a non-null instance also sees them.
     */
    public static RequestSend getInstance()
    {
        if (instance == null)
        {
            synchronized (RequestSend.class)
            {
                if (instance == null)
                {
                    if (sNetQueue == null)
                    {
                        sNetQueue = Volley.newRequestQueue(JaldaniaApplication.getContext());
                    }

                    if (mRequstList == null)
                    {
                        mRequstList = new ArrayList<NetBase>();
                    }
                    instance = new RequestSend();
                }
            }
        }

        return instance;
    }

    /**
     * Fails all parked requests through updateSessionState(false); the request that got the
     * kick-out code gets no listener callback.
     */
    public void processKickOut()
    {
        Trace.e(TAG, String.format("error: == is kick out"));
        updateSessionState(false);
        AccountInfo.setAlive(false);
    }

    /**
     * Several timed-out requests can arrive during one refresh; only the first triggers
     * updateSession, and the rest are only parked.
     */
    public void processUpdateSession(NetBase netBase)
    {
        try
        {
            if (!mbSessionUpdating)
            {
                Trace.e(TAG, String.format("error: == session is need update! url:%s", netBase.getUrl()));
                AccountManager.getInstance().updateSession();
                // Set after updateSession returns, so if it throws, the flag stays false and the
                // kick-out path runs instead.
                mbSessionUpdating = true;
            }
            else
            {
                Trace.e(TAG, String.format("error: == session is updating! url:%s", netBase.getUrl()));
            }

            synchronized (mRequstList)
            {
                boolean isExist = false;
                for (NetBase unit : mRequstList)
                {
                    if (unit.getUrl().equals(netBase.getUrl()))
                    {
                        Trace.w(TAG, String.format("the netbase(url:%s) is exist in mRequestList", netBase.getUrl()));
                        isExist = true;
                        break;
                    }
                }
                // A second NetBase with an already parked URL is dropped here, so its listener is
                // not called by the retry or failure pass.
                if (!isExist)
                {
                    mRequstList.add(netBase);
                }
            }//#end synchronized
        }
        catch (NullPasswordException ex1)
        {
            Trace.e(TAG, String.format("error: == password is null!"));
            processKickOut();
        }
        catch (InvalidAccountException ex2)
        {
            Trace.e(TAG, String.format("error: == account is invalid!"));
            processKickOut();
        }
    }

    /**
     * Called with the outcome of a session refresh; it either replays or fails everything parked
     * by processUpdateSession.
     */
    public void updateSessionState(boolean state)
    {
        Trace.d(TAG, String.format("updateSessionState() mRequstList.size:%d, success:%s, mbSessionUpdating:%s",
                 mRequstList.size(), state?"true":"false", mbSessionUpdating?"true":"false"));

        // Cleared before replaying so that the re-sent requests pass the guard at the top of
        // execute.
        mbSessionUpdating = false;
        if (state)
        {
            synchronized (mRequstList)
            {
                if (mRequstList.size() > 0)
                {
                    for (NetBase unit : mRequstList)
                    {
                        // exec only posts to the handler, so the actual sends happen after this
                        // lock is released and the list is cleared.
                        RequestSend.getInstance().exec(unit);
                    }
                    mRequstList.clear();
                }
            }
        }
        else
        {
            synchronized (mRequstList)
            {
                if (mRequstList.size() > 0)
                {
                    for (NetBase unit : mRequstList)
                    {
                        // Each parked request gets the same failure triple, with a synthetic reply
                        // carrying it.
                        CommReply tempReply = new CommReply(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "网络请求失败");
                        if (unit.getReplyListener() != null)
                            unit.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "网络请求失败", tempReply);
                    }
                    mRequstList.clear();
                }
            }

        }
    }

    public String combinUrl(final String url, final String session) throws SessionNullException
    {
        String realUrl;

        if (session == null || session.isEmpty())
        {
            realUrl = String.format("%s?versionCode=%d", url, VersionManager.getInstance().getVersionCode());
        }
        else
        {
            if (session == null)
            {
                throw new SessionNullException();
            }

            realUrl = String.format("%s?versionCode=%d&JSESSIONID=%s", url, VersionManager.getInstance().getVersionCode(), session);
        }

        return realUrl;
    }

    /**
     * Checks run in a fixed order: empty input or missing reply class, JSON failure, session
     * timeout, then kick-out. Server time and version code are applied only to replies that pass
     * all of these.
     */
    protected CommReply paraseReplyREQ(String response, NetBase netBase) throws ReplyException, SessionTimeoutException, KickOutException
    {
        if (response == null || response.isEmpty() || netBase.getReplyClass() == null)
        {
            throw new ReplyException();
        }

        CommReply reply;
        try
        {
            reply = (CommReply) JSON.parseObject(response, netBase.getReplyClass());
        }
        catch (JSONException ex)
        {
            throw new ReplyException();
        }
        if (reply == null)
        {
            throw new ReplyException();
        }
        if (reply.getResultCode() != null && reply.getResultCode() == NetBase.RESULT_CODE_SESSION_TIMEOUT)
        {
            throw new SessionTimeoutException();
        }

        if (reply.getResultCode() != null && reply.getResultCode() == NetBase.RESULT_CODE_KICK_OUT)
        {
            throw new KickOutException();
        }

        // Server time is optional in a reply; when present, it updates both the shared info and
        // the log clock.
        if (reply.getServerTime() != null)
        {
            JaldaniaInfo.setServerTime(reply.getServerTime());
            LogManager.updateServerTime(reply.getServerTime());
        }


        VersionManager.getInstance().triggerRemoteVersionCode(reply.getVersionCode());

        return reply;
    }

    /**
     * Static wrapper around NetBase.cancel that logs the URL and id first.
     */
    public static void cancelRequest(NetBase request)
    {
        Trace.d(TAG, String.format("cancelRequest()"));
        Trace.w(TAG, String.format("==>> cancel Request url:%s, reqid:%d", request.getUrl(), request.getReqId()));
        request.cancel();
    }


    /**
     * Posting to mHandler runs execute on the thread whose Looper backed the handler, the thread
     * that first created the singleton, not on the caller's thread.
     */
    public void exec(final NetBase netBase)
    {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RequestSend.this.execute(netBase);
            }
        });
    }

    protected void execute(final NetBase netBase)
    {
        final CommRequest request = netBase.getRequest();
        String rawUrl =  netBase.getUrl();


        try
        {
            // While a refresh is in flight, new requests other than login are parked instead of
            // sent with a stale session.
            if (mbSessionUpdating && !netBase.getUrl().equals(NetParam.URL_LOGIN))
            {
                throw new SessionTimeoutException();
            }

            String session = null;
            if (netBase.isNeedSession())
            {
                // A session set on the NetBase overrides the logged-in account's session.
                session = netBase.getSession() != null ? netBase.getSession() : AccountInfo.getSessionID();
            }

            String url = instance.combinUrl(rawUrl, session);

            String strParam = null;
            Map<String, String> param = new HashMap<String, String>();
            // The key type picks the form field: "param" sends the whole request as JSON under
            // "param", "log" sends raw log text under "log", and "test" uses a field name the
            // request supplies. Any other type goes to the parameter-error callback.
            if (request.getKeyType().equals("param"))
            {
                strParam = JSON.toJSONString(request);
                param.put("param", strParam);
                Trace.d(TAG, "==>> Request URL:" + rawUrl);
                Trace.d(TAG, "==>> Request Param REQ_KEY:" + strParam);
            }
            else if (request.getKeyType().equals("log")) {
                strParam = ((LogerRequest) request).getLog();
                param.put("log", strParam);
                Trace.v(TAG, "==>> Request URL:" + rawUrl);
                Trace.v(TAG, "==>> Request Param LOG_KEY:" + strParam);
            }
            else if (request.getKeyType().equals("test"))
            {
                String key = ((TestRequest)request).getHeader();
                strParam = ((TestRequest)request).getLog();
                param.put(key, strParam);
                Trace.v(TAG, "==>> Request URL:" + rawUrl);
                Trace.v(TAG, "==>> Request Param TEST_KEY:" + strParam);
            }
            else
                throw new RequestParamException();

                Response.Listener<String> rl = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try
                    {
                        String urlInf = ".../" + netBase.getUrl().substring(netBase.getUrl().lastIndexOf('/') + 1) + "?";
                        if (request.getKeyType().equals("param")) {
                            Trace.d(TAG, "<<== Response " + urlInf + ": REQ_KEY = " + response);
                        }
                        else if (request.getKeyType().equals("log")) {
                            Trace.v(TAG, "<<== Response " + urlInf + ": LOG_KEY = " + response);
                        }
                        else if (request.getKeyType().equals("test"))
                        {
                            Trace.v(TAG, "<<== Response " + urlInf + ": TEST_KEY = " + response);
                        }


                        CommReply reply = null;
                        // Only "param" requests, and "test" requests whose header is "param", are
                        // parsed; all others leave reply null and are reported as success.
                        if (request.getKeyType().equals("param"))
                        {
                            reply = paraseReplyREQ(response, netBase);
                        }
                        else if (request.getKeyType().equals("log"))
                        {
                            //nothing to do
                        }
                        else if (request.getKeyType().equals("test"))
                        {
                            if (((TestRequest)request).getHeader().equals("param"))
                            {
                                reply = paraseReplyREQ(response, netBase);
                            }
                            else
                            {
                                //nothing to do
                            }
                        }

                        if (reply != null)
                        {
                            // A missing code in the parsed reply is reported as an error, e.g. a
                            // reply with no resultCode reaches the listener as -9.
                            int resultCode = reply.getResultCode() == null ? NetBase.RESULT_CODE_NET_ERROR : reply.getResultCode();
                            int replyCode = reply.getReplyCode() == null ? NetBase.REPLY_CODE_ERROR : reply.getReplyCode();
                            if (NetBase.RESULT_CODE_OK != resultCode) {
                                LogNetError.write(String.format("url - %s; result(%d), reply(%d), reason(%s)", netBase.getUrl(),
                                        resultCode, replyCode, reply.getMessage()));
                            }
                            if (netBase.getReplyListener() != null)
                                netBase.getReplyListener().onResponse(resultCode, replyCode, reply.getMessage(), reply);
                        }
                        else
                        {
                            CommReply tempReply = new CommReply(NetBase.RESULT_CODE_OK, NetBase.REPLY_CODE_OK, "网络请求成功");
                            if (netBase.getReplyListener() != null)
                                netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_OK, NetBase.REPLY_CODE_OK, "网络请求成功", tempReply);
                        }
                    }
                    catch(KickOutException ex1)
                    {
                        // The listener of this request is not called; processKickOut fails the
                        // parked ones.
                        instance.processKickOut();
                    }
                    catch(SessionTimeoutException ex2)
                    {
                        // The request is parked and re-sent or failed once the refresh finishes.
                        instance.processUpdateSession(netBase);
                    }
                    catch (ReplyException ex3)
                    {
                        Trace.e(TAG, String.format("error: == reply response is invalid! reqid:%d", netBase.getRequest().getReqId()));
                        if (netBase.getReplyListener() != null)
                            netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "请求结果异常", null);
                    }
                }
            };

            Response.ErrorListener el = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The result code is always NET_ERROR; the second argument carries the HTTP
                    // status when there was a response, e.g. a 500 reply gives (-9, 500), and -1
                    // when no response arrived.
                    int resultCode = NetBase.REPLY_CODE_ERROR;

                    if (error.networkResponse == null)
                    {
                        Trace.e(TAG, String.format("== request error, %s", error.toString()));
                        resultCode = NetBase.REPLY_CODE_ERROR;
                    }
                    else
                    {
                        resultCode = error.networkResponse.statusCode;
                        Trace.e(TAG, String.format("== request error, http response %d", resultCode));
                    }

                    LogNetError.write(String.format("url - %s; error - %s%s", netBase.getUrl(),
                            error.networkResponse == null ? "" : String.format("http response %d, ", error.networkResponse.statusCode),
                            error.toString()));

                    if (netBase.getReplyListener() != null)
                        netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, resultCode, "没有可用网络，请稍后再试", null);
                }
            };

            // Ten-second timeout with zero retries and no backoff; getParams supplies the form map
            // built above. The cast is needed because setRetryPolicy returns the Request base
            // type.
            StringRequest req = (StringRequest) new StringRequest(Request.Method.POST, url, rl, el) { @Override protected Map<String, String> getParams() { return param; } }
                    .setRetryPolicy(new DefaultRetryPolicy (10000,0,0f));
            sNetQueue.add(req);
            // Attached after queuing so that NetBase.cancel can cancel the in-flight Volley
            // request.
            netBase.setVolleyRequest(req);

        }
        catch (SessionTimeoutException ex2)
        {
            instance.processUpdateSession(netBase);
        }
        catch (RequestParamException ex3)
        {
            Trace.e(TAG, String.format("error: == request param is invalid! url:%s", rawUrl));
            if (netBase.getReplyListener() != null)
                netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "请求参数异常", null);
        }
        catch (SessionNullException ex4)
        {
            Trace.e(TAG, String.format("error: == url %s need session but null", rawUrl));
            if (netBase.getReplyListener() != null)
                netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "SESSION异常", null);
        }
        catch (Exception ex)
        {
            LogNetError.write("url - " + netBase.getUrl() + "; error - " + ex.toString());
            ex.printStackTrace();
            if (netBase.getReplyListener() != null)
                netBase.getReplyListener().onResponse(NetBase.RESULT_CODE_NET_ERROR, NetBase.REPLY_CODE_ERROR, "发送异常", null);
        }

    }

    /**
     * Used only to move execute onto its Looper thread through post; handleMessage does nothing
     * with messages.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
        }
    };

    public static interface OnBaseResponseListener
    {
        /**
         * Same callback as NetBase.OnResponseListener, with the NetBase that produced the reply
         * added.
         */
        void onResponse(int resultCode, int replyCode, String message, CommReply reply, NetBase netBase);
    }
}
