/*
 * Posts one log text to a URL through a Volley request queue and reports the outcome through
 * ResultListener. setParam must be called before execute. execute wraps the Volley success and
 * error callbacks and adds a StringPost to a queue shared by every instance. The listener gets
 * code 0 and the server's reply on success. On error it gets the HTTP status if the error carries
 * a response, or 1 if it does not.
 */
package com.jaldania.user.log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringPost;
import com.android.volley.toolbox.Volley;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.util.DebugLog;

public class LogUpload {
	private final String TAG = "Jaldania.LogUpload";

	/**
	 * These are the codes passed to ResultListener.onResponse, but an error with a network
	 * response passes its HTTP status instead, so the code is not limited to these values.
	 */
	public static String MESSAGE_SUCCESS = "log upload success";
	public static int RESULT_SUCCESS = 0;
	public static int RESULT_ERROR_HTTP = 1;
	public static int RESULT_ERROR_EXCEPTION = 2;

	private static RequestQueue sNetQueue = null;
	private String mUrl;
	private String mLog;
	ResultListener mListener;

	private Response.Listener<String> mResponseListener;
	private Response.ErrorListener mErrorListener;

	public void execute() {
		setResponseListener(new Response.Listener<String>() {
			@Override
			public void onResponse(String s) {
				if (null != mListener) {
					mListener.onResponse(RESULT_SUCCESS, MESSAGE_SUCCESS, s);
				}
			}
		});

		setErrorListener(new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DebugLog.error(TAG, volleyError.toString());
				if (null != mListener) {
					if (null == volleyError.networkResponse) {
						mListener.onResponse(RESULT_ERROR_HTTP, volleyError.toString(), null);
					} else {
						mListener.onResponse(volleyError.networkResponse.statusCode, volleyError.toString(), null);
					}
				}
			}
		});

		// The queue is created on first use with the application context and reused by every later
		// upload.
		if (null == sNetQueue) {
			sNetQueue = Volley.newRequestQueue(JaldaniaApplication.getContext());
		}

		 try {
			 sNetQueue.add(new StringPost(mUrl, mLog, mResponseListener,
			 mErrorListener));
		 } catch (Exception e) {
			 	e.printStackTrace();
				// An exception while queuing is reported with code 2 and the exception text.
				mListener.onResponse(RESULT_ERROR_EXCEPTION, e.toString(), null);
		 }
	}

	protected void setErrorListener(Response.ErrorListener mErrorListener) {
		this.mErrorListener = mErrorListener;
	}

	public LogUpload setParam(String url, String log, ResultListener listener) {
		mUrl = url;
		// The body is "log=" followed by the text exactly as given.
		mLog = "log=" + log;
		mListener = listener;

		return this;
	}

	protected void setResponseListener(Response.Listener<String> mResponseListener) {
		this.mResponseListener = mResponseListener;
	}

	public interface ResultListener {
		void onResponse(int code, String msg, String response);
	}
}
