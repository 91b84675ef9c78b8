/*
 * Lazily created singleton that turns one test case into a queued network request, tagged with the
 * case id so the reply can be matched to its case.
 */
package com.jaldania.test.net;

import android.os.Bundle;

import com.jaldania.request.api.NetTestApi;
import com.jaldania.request.RequestLoop;

public class NetTestSender {

	private static NetTestSender instance = null;

	private NetTestSender() {

	}

	public static NetTestSender getInstance() {

		// Checked without a lock first; createInstance checks again under the class lock, so only
		// one instance is made.
		if (null == instance) {
			NetTestSender.createInstance();
		}

		return instance;
	}

	private static synchronized void createInstance() {
		if (null == instance) {
			instance = new NetTestSender();
		}
	}
	public void sendRequest(int id, String url, String request, boolean ignored, Class<?> replyClass, String paramTag) {
		Bundle bundle = new Bundle();
		// NetTestObserver reads this id back to record the reply on the right case.
		bundle.putInt("id", id);
		RequestLoop.addRequest(new NetTestApi().runNetTest(url, request, ignored, replyClass, paramTag, NetTestMain.createObserver(bundle)));
	}
}
