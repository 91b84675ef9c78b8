/*
 * Handles the response to one script request. After a failed result, a missing reply or a missing
 * bundle, it only calls NetTestMain.notifyFinished; otherwise it records the reply and the stored
 * reply text against the case id, then calls notifyFinished.
 */
package com.jaldania.test.net;

import android.os.Bundle;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

final class NetTestObserver implements ResponseListener {
	
	/**
	 * Carries the case id put in by NetTestSender.sendRequest.
	 */
	final Bundle bundle;
	
	NetTestObserver(Bundle bundle) {
		this.bundle = bundle;
	}
	
	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) 
	{
		if (NetBase.RESULT_OK != resultCode) {
			DebugLog.error("NetTestMain", "NULL reply");
			NetTestMain.notifyFinished();
			return;
		}
		
		if (null == reply) {
			DebugLog.error("NetTestMain", "NULL CommReply");
			NetTestMain.notifyFinished();
			return;
		}
		
		if (null == bundle) {
			DebugLog.error("NetTestMain", "NULL bundle");
			NetTestMain.notifyFinished();
			return;
		}
		
		// Bundle.getInt yields 0 when the key is absent.
		int id = bundle.getInt("id");

	
		DebugLog.debug("NetTestMain", "netTestObserver, id = " + id);
		
		NetTestMain.script.recordResult(id, reply, NetTestMain.replyContent);
		NetTestMain.notifyFinished();
	}

}
