package com.jaldania.request.http;

import com.jaldania.util.DebugLog;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends multipart POSTs on a background thread and reports each outcome to a
 * ByteResponseHandler. A request that fails before a reply arrives (no connection, timeout) is
 * tried again up to maxRetries more times; a reply with an error status is not retried.
 */
public class UploadClient {
	private static final String TAG = "UploadClient";
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	private int maxRetries = 5;
	private int timeout = 10000;

	/**
	 * timeout is in ms and applies to connecting and to each read.
	 */
	public void setMaxRetriesAndTimeout(int retries, int timeout) {
		this.maxRetries = retries;
		this.timeout = timeout;
	}

	public void post(final String url, final MultipartParams params, final ByteResponseHandler handler) {
		final int retries = maxRetries;
		final int timeoutMs = timeout;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				IOException lastError = null;
				for (int attempt = 0; attempt <= retries; attempt++) {
					try {
						send(url, params, handler, timeoutMs);
						return;
					} catch (IOException e) {
						lastError = e;
						DebugLog.error(TAG, String.format("post %s, attempt %d failed: %s", url, attempt + 1, e.toString()));
					}
				}
				handler.sendFailure(0, null, null, lastError);
			}
		});
	}

	private static void send(String url, MultipartParams params, ByteResponseHandler handler, int timeoutMs) throws IOException {
		String boundary = "----" + Long.toHexString(System.currentTimeMillis()) + Long.toHexString(System.nanoTime());
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", params.getContentType(boundary));
			conn.setChunkedStreamingMode(0);
			OutputStream out = conn.getOutputStream();
			try {
				params.writeTo(out, boundary);
			} finally {
				out.close();
			}

			int status = conn.getResponseCode();
			List<Header> headers = new ArrayList<Header>();
			for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
				// The status line is reported under a null key; it is not a header.
				if (field.getKey() == null) {
					continue;
				}
				for (String value : field.getValue()) {
					headers.add(new BasicHeader(field.getKey(), value));
				}
			}
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] body = null;
			if (in != null) {
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						bytes.write(buffer, 0, n);
					}
					body = bytes.toByteArray();
				} finally {
					in.close();
				}
			}
			Header[] headerArray = headers.toArray(new Header[headers.size()]);
			if (status >= 200 && status < 300) {
				handler.sendSuccess(status, headerArray, body);
			} else {
				handler.sendFailure(status, headerArray, body, new IOException(String.format("HTTP %d %s", status, conn.getResponseMessage())));
			}
		} finally {
			conn.disconnect();
		}
	}
}
