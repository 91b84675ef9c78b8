package com.jaldania.request.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Receives the outcome of an UploadClient request on the main thread. A reply with a 2xx status
 * goes to onSuccess; any other status, or a request that could not be completed, goes to
 * onFailure with a non-null error (status 0 and null headers and body when no reply came).
 */
public abstract class ByteResponseHandler {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public abstract void onSuccess(int statusCode, Header[] headers, byte[] body);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error);

	final void sendSuccess(final int statusCode, final Header[] headers, final byte[] body) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onSuccess(statusCode, headers, body);
			}
		});
	}

	final void sendFailure(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, body, error);
			}
		});
	}
}
