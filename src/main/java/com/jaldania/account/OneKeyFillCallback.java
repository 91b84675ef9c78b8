/*
 * Handles the one-key-fill reply. On success it marks every returned ad as selected, deselects the
 * previously selected ads from AdvManager, and passes the new ads to AdvDataManager before telling
 * the listener.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvOneKeyFillReply;
import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

import java.util.List;

class OneKeyFillCallback implements ResponseListener {
	
	final AdvManager advManager;
	final StringResultCallback listener;
	
	OneKeyFillCallback(AdvManager manager, StringResultCallback callback) {
		advManager = manager;
		listener = callback;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// Checks the codes on the reply itself, with no session-expired branch, so the reply must
		// be non-null.
		if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
			AdvOneKeyFillReply advReply = (AdvOneKeyFillReply) reply;
			List<Adv> advList = advReply.getAdvs();
			for (Adv adv : advList) {
				adv.setSelected(true);
			}
			// The earlier selection is cleared after the new ads are marked, so only the returned
			// ads stay selected.
			List<Adv> oldSelected = advManager.getSelectedAdvs(-1L, 0);
			for (Adv adv : oldSelected)
				adv.setSelected(false);

			// The new ads are handed over only after all selection flags are set.
			AdvDataManager.getInstance().addNetAdvs(advList);
			if (listener != null) {
				listener.onStringResult(true, "一键淘金完成！");
			}
		} else if (listener != null) {
			listener.onStringResult(false, null);
		}
	}

}
