/*
 * Holds the state of one outgoing request: URL, request body, the reply class used to parse the
 * answer, the listener, an optional session override and, once queued, the Volley request.
 * RequestSend reads these getters to build the POST and to route the reply. cancel() sets a
 * one-way flag and cancels the Volley request if one has been attached. Request ids come from a
 * class-wide counter, but only setRequest assigns one; the four-argument constructor stores the
 * request as given.
 */
package com.jaldania.net;

import com.android.volley.toolbox.StringRequest;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.util.Trace;

public class NetBase {
    private static final String TAG = "NetBase";

    /**
     * Result codes are compared with the reply's result code; RequestSend treats the
     * session-timeout and kick-out values specially.
     */
    public static final Integer RESULT_CODE_OK              = 0;
    public static final Integer RESULT_CODE_NET_ERROR_500   = -2;   //服务端报错
    public static final Integer RESULT_CODE_NET_ERROR_NO_AUTH = -3; //服务器未授权
    public static final Integer RESULT_CODE_NET_ERROR       = -9;
    public static final Integer RESULT_CODE_SESSION_TIMEOUT = -11;
    public static final Integer RESULT_CODE_KICK_OUT        = -12;

    /**
     * Reply codes are the second listener argument; on HTTP errors RequestSend passes the HTTP
     * status in this slot instead.
     */
    public static final Integer REPLY_CODE_OK               = 0;
    public static final Integer REPLY_CODE_ERROR            = -1;

    private StringRequest volleyRequest;

    private CommRequest     request;
    private String          mRawUrl;
    private String          mSession;
    private Class           mClaz;
    private OnResponseListener mListener;
    private boolean         mNeedSession = true;
    private boolean         mCanceled = false;

    /**
     * Shared by all instances and incremented under the class lock in setRequest, so ids start at
     * 1 and are not reused within a process.
     */
    private static volatile Integer mReqId = 0;

    public NetBase()
    {

    }

    public NetBase(String url, CommRequest req, Class claz, OnResponseListener onResp)
    {
        mRawUrl = url;
        request = req;
        mClaz = claz;
        mListener = onResp;
    }


    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        this.mSession = session;
    }

    public void setVolleyRequest(StringRequest req)
    {
        this.volleyRequest = req;
    }



    public Integer getReqId()
    {
        // The id lives on the CommRequest, so request must be set before this is called.
        return request.getReqId();
    }

    public CommRequest getRequest()
    {
        return request;
    }

    protected void setRequest(CommRequest req)
    {
        this.request = req;
        synchronized (NetBase.class) {
            request.setReqId(++mReqId);
        }
    }



    public boolean isNeedSession() {
        return mNeedSession;
    }

    /**
     * Returns this for chaining; with false, RequestSend builds the URL without a JSESSIONID.
     */
    public NetBase setNeedSession(boolean needSession) {
        this.mNeedSession = needSession;
        return this;
    }



    /**
     * Only the first call has any effect. RequestSend attaches volleyRequest right after queuing,
     * so a null here means the request was never queued and only the flag is set.
     */
    public void cancel()
    {
        if (!mCanceled)
        {
            mCanceled = true;
            if (volleyRequest != null)
            {
                Trace.d(TAG, String.format("NetBase::cancelRequest, reqid:%d, is requesting! canceled:%s", request.getReqId(),
                        volleyRequest.isCanceled()?"true":"false"));
                if (!volleyRequest.isCanceled())
                {
                    volleyRequest.cancel();
                }


            }
            else
            {
                Trace.d(TAG, String.format("NetBase::cancelRequest, reqid:%d, is waitting!", request.getReqId()));
            }
        }

    }

    public boolean isCanceled() {
        return mCanceled ;
    }

    public Class getReplyClass()
    {
        return mClaz;
    }

    protected void setReplyClass(Class claz)
    {
        this.mClaz = claz;
    }

    public OnResponseListener getReplyListener()
    {
        return mListener;
    }

    protected void setReplyListener(OnResponseListener listener)
    {
        this.mListener = listener;
    }

    public String getUrl()
    {
        return mRawUrl;
    }

    protected void setUrl(String url)
    {
        this.mRawUrl = url;
    }

    public static interface OnResponseListener
    {
        /**
         * reply is null on the parse-failure, parameter-error and HTTP-error paths, so listeners
         * must check it before use.
         */
        void onResponse(int resultCode, int replyCode, String message, CommReply reply);
    }
}
