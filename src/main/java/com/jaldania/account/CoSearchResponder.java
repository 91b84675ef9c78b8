/*
 * Handles replies to charity donation searches: each good page is appended to the manager's search
 * list and the search total is set before the stored search callback is called. When the reply's
 * sort time differs from the stored one, the page is dropped and the search restarts at its first
 * page with the saved keyword and sort type. Expired sessions and failed replies are reported as
 * failure.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.net.CommReply;

class CoSearchResponder implements ResponseListener {
	CoSearchResponder(DonateManager donateManager) {
		this.manager = donateManager;
	}

	final DonateManager manager;

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			if (manager.coSearchCallback != null)
				manager.coSearchCallback.onDonateResult(false, null);
		} else {
			CoDonateListReply reply = (CoDonateListReply) response;
			if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
				if (reply.getSortTime() != null && manager.coLastSortTime != reply.getSortTime()) {
					manager.searchCoDonate(manager.coSearchCallback, (long) -1, manager.coKeyword,
							manager.coSortType);
					manager.coLastSortTime = reply.getSortTime();
				} else {
					manager.coSearchTotalSize = reply.getTotalSize();
					// Pages are appended without checking for repeats.
					manager.coSearchList.addAll(reply.getCoDonateList());
					if (manager.coSearchCallback != null)
						manager.coSearchCallback.onDonateResult(true, reply);
				}
			} else {
				if (manager.coSearchCallback != null)
					manager.coSearchCallback.onDonateResult(false, reply);
			}
		}
	}
}
