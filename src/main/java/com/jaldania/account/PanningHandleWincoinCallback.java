/*
 * Hands the result of a wheel or tree handle request, queued by
 * PanningManager.handlePanningRequest, to a PanningHandleListener, in the same way as
 * PanningHandleCallback.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.PanningHandleReply;
import com.jaldania.user.net.CommReply;

/**
 * 处理转盘和小树请求的回调
 */
class PanningHandleWincoinCallback implements ResponseListener {
	final PanningHandleListener listener;
	final PanningManager manager;

	PanningHandleWincoinCallback(PanningManager manager, PanningHandleListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		if(listener == null){
			return;
		}
		// The reply is cast to PanningHandleReply only on this branch; the failure branch reports
		// zero awarded and zero total coins with the server message.
		if(replyCode == NetBase.RESULT_OK && replyCode == NetBase.RESULT_DONE){
			listener.onResult(true, message, ((PanningHandleReply)reply).getAwardWincoin(), ((PanningHandleReply)reply).getWincoin());			
		}else{
			listener.onResult(false, message, 0l, 0l);
		}		
	}

}
