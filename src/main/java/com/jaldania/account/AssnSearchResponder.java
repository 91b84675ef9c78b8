/*
 * Handles replies to association donation searches queued by DonateManager, appending each good
 * page to the manager's search list and reporting to the stored search callback. A new sort time
 * discards the page and restarts the search from its first page with the stored keyword and sort
 * type. Expired sessions and failed replies are reported as failure, with no saved-data fallback.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AssnDonateListReply;
import com.jaldania.user.net.CommReply;

class AssnSearchResponder implements ResponseListener {
	AssnSearchResponder(DonateManager donateManager) {
		this.manager = donateManager;
	}

	final DonateManager manager;

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			if (manager.assnSearchCallback != null)
				manager.assnSearchCallback.onDonateResult(false, null);
		} else {
			AssnDonateListReply reply = (AssnDonateListReply) response;
			if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
				if (reply.getSortTime() != null
						&& manager.assnLastSortTime != reply.getSortTime()) {
					manager.searchAssnDonate(manager.assnSearchCallback, (long) -1,
							manager.assnKeyword, manager.assnSortType);
					manager.assnLastSortTime = reply.getSortTime();
				} else {
					manager.assnSearchTotalSize = reply.getTotalSize();
					// No duplicate check is made here, unlike the list responder.
					manager.assnSearchList.addAll(reply.getAssnDonateList());
					if (manager.assnSearchCallback != null)
						manager.assnSearchCallback.onDonateResult(true, reply);
				}
			} else {
				if (manager.assnSearchCallback != null)
					manager.assnSearchCallback.onDonateResult(false, reply);
			}
		}
	}
}
