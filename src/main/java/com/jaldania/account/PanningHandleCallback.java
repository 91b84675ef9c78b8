/*
 * Passes the server's answer to a promoted-APK handle request, queued by
 * PanningManager.handleDownInstall, on to a PanningHandleListener, with the awarded and total coin
 * counts on success.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.PanningHandleReply;
import com.jaldania.user.net.CommReply;

/**
 * 领养推广APK的回调
 */
class PanningHandleCallback implements ResponseListener {
	final PanningHandleListener listener;
	final PanningManager manager;

	PanningHandleCallback(PanningManager manager, PanningHandleListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// With no listener there is nobody to tell, so the reply is dropped.
		if(listener == null){
			return;
		}
		// The success branch needs replyCode to equal both NetBase.RESULT_OK and
		// NetBase.RESULT_DONE; every other code reports failure with both coin counts as zero.
		if(replyCode == NetBase.RESULT_OK && replyCode == NetBase.RESULT_DONE){
			listener.onResult(true, message, ((PanningHandleReply)reply).getAwardWincoin(), ((PanningHandleReply)reply).getWincoin());			
		}else{
			listener.onResult(false, message, 0l, 0l);
		}		
	}

}
