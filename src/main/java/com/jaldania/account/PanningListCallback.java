/*
 * Stores a freshly fetched wheel list in PanningManager, prunes and verifies it there, and gives
 * the caller of loadPannings a copy.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.Panning;
import com.jaldania.user.action.param.PanningReply;
import com.jaldania.user.net.CommReply;

import java.util.ArrayList;

/**
 * 每次获取转盘 时的回调处理
 */
class PanningListCallback implements ResponseListener {
	final PanningManager manager;
	final PanningListListener listener;

	PanningListCallback(PanningManager manager, PanningListListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// The old entries are cleared before the outcome is known, so after a failed fetch the
		// cache is empty and the next loadPannings goes to the network again.
		if(manager.pannings != null){
			manager.pannings.clear();
		}
		if(replyCode == NetBase.RESULT_OK && replyCode == NetBase.RESULT_DONE){
			manager.needReload = false;
			manager.pannings = ((PanningReply) reply).getPanningList();
			// Filtering and MD5 checks run before delivery, and the listener gets a new ArrayList
			// so a later clear of the cache cannot empty the list it holds.
			manager.filterInstalledPackages(manager.pannings);
			manager.checkDownloadedFiles(manager.pannings);
			listener.onLoaded(true, message, new ArrayList<Panning>(manager.pannings));
		}else{
			listener.onLoaded(false, message, null);
		}		
	}

}
