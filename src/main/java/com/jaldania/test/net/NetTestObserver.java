package com.jaldania.test.net;

import android.os.Bundle;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

final class NetTestObserver implements ResponseListener {
	
	final Bundle bundle;
	
	NetTestObserver(Bundle bundle) {
		this.bundle = bundle;
	}
	
	@Override
	public void onResponse(int result, int status, String message, CommReply commReply) 
	{
		// Every exit calls notifyFinished, so failed replies also go through script.resume().
		if (NetBase.RESULT_OK != result) {
			DebugLog.error("NetTestMain", "NULL reply");
			NetTestMain.notifyFinished();
			return;
		}
		
		if (null == commReply) {
			DebugLog.error("NetTestMain", "NULL CommReply");
			NetTestMain.notifyFinished();
			return;
		}
		
		if (null == bundle) {
			DebugLog.error("NetTestMain", "NULL bundle");
			NetTestMain.notifyFinished();
			return;
		}
		
		// The unit id that NetTestSender put in the bundle, used to match this reply to its case.
		int id = bundle.getInt("id");

	
		DebugLog.debug("NetTestMain", "netTestObserver, id = " + id);
		
		NetTestMain.script.recordResult(id, commReply, NetTestMain.replyContent);
		NetTestMain.notifyFinished();
	}

}
