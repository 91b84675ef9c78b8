/*
 * Handles replies to the association donation list request that DonateManager queues, and writes
 * each result into that manager's fields before it reports to the refresh callback stored there.
 * If a reply carries a new sort time, the page is dropped and a first-page reload is queued
 * instead. A good reply updates the totals and the top list, persists them, and appends the page
 * unless it repeats the list's last entry. On an expired session or a failed reply, a list that
 * holds only its index 0 header is refilled from saved data and reported as success; any other
 * list is reported as failure.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.database.AssnDonate;
import com.jaldania.database.DaoHelper;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AssnDonateListReply;
import com.jaldania.user.net.CommReply;

class AssnListResponder implements ResponseListener {
	AssnListResponder(DonateManager donateManager) {
		this.manager = donateManager;
	}

	final DonateManager manager;

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
		// An expired session brings no reply object, so every callback in this branch receives
		// null.
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			// Size 1 means only the header added by a first-page load is present, so saved data
			// can stand in; more entries mean a load-more request failed.
			if (manager.assnDonateList.size() == 1) {
				DaoHelper.getInstance(JaldaniaApplication.getContext()).getGroupSavedList(
						manager.assnDonateList);
				// If the saved read leaves the list empty, the header is put back so that index 0
				// stays a placeholder.
				if (manager.assnDonateList.size() == 0)
					manager.assnDonateList.add(new AssnDonate());
				// Zero totals are treated as unknown and are replaced by the values last stored in
				// ServerConfig.
				if (manager.assnTotalSize == 0)
					manager.assnTotalSize = ServerConfig.getGroupTotalSize();
				if (manager.assnTotalDonate == 0)
					manager.assnTotalDonate = ServerConfig.getGroupPeopleNumber();
				DaoHelper.getInstance(JaldaniaApplication.getContext()).getGroupTopSavedList(
						manager.assnTopDonateList);
				if (manager.assnRefreshCallback != null)
					manager.assnRefreshCallback.onDonateResult(true, null);
			} else {
				if (manager.assnRefreshCallback != null)
					manager.assnRefreshCallback.onDonateResult(false, null);
			}
		} else {
			AssnDonateListReply reply = (AssnDonateListReply) response;
			if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
				// The sort time is shared with AssnSearchResponder; a reply from a different
				// ordering is discarded and paging restarts from the first page.
				if (reply.getSortTime() != null && manager.assnLastSortTime != reply.getSortTime()) {
					manager.loadAssnDonateList(manager.assnRefreshCallback, (long) -1);
					// The time is stored after the reload is queued, so the reloaded page, which
					// carries the same time, is accepted instead of restarting again.
					manager.assnLastSortTime = reply.getSortTime();
				} else {
					manager.assnTotalSize = reply.getTotalSize();
					manager.assnTopDonateList = reply.getTopDonateList();
					manager.assnTotalDonate = reply.getTotalDonate();
					ServerConfig.setGroupPeopleNumber(manager.assnTotalDonate);
					ServerConfig.setGroupTotalSize(manager.assnTotalSize);
					DaoHelper.getInstance(JaldaniaApplication.getContext()).setGroupTopSavedList(
							manager.assnTopDonateList);
					// The page is appended only when both lists have entries and their last ids
					// differ, so a page already appended is not added twice; for example, a list
					// ending with id 40 and a reply ending with id 40 is skipped.
					if (reply.getAssnDonateList().size() > 0
							&& manager.assnDonateList.size() > 0
							&& reply.getAssnDonateList().get(reply.getAssnDonateList().size() - 1)
									.getId() != manager.assnDonateList.get(manager.assnDonateList
									.size() - 1).getId()) {
						manager.assnDonateList.addAll(reply.getAssnDonateList());
						// The whole list, header included, is saved for the offline fallback used
						// on failure.
						DaoHelper.getInstance(JaldaniaApplication.getContext()).setGroupSavedList(
								manager.assnDonateList);
					}
					if (manager.assnRefreshCallback != null)
						manager.assnRefreshCallback.onDonateResult(true, reply);
				}

			} else {
				// This is the same fallback as the expired-session branch, except that the
				// callback receives the failed reply.
				if (manager.assnDonateList.size() == 1) {
					DaoHelper.getInstance(JaldaniaApplication.getContext()).getGroupSavedList(
							manager.assnDonateList);
					if (manager.assnDonateList.size() == 0)
						manager.assnDonateList.add(new AssnDonate());
					if (manager.assnTotalSize == 0)
						manager.assnTotalSize = ServerConfig.getGroupTotalSize();
					if (manager.assnTotalDonate == 0)
						manager.assnTotalDonate = ServerConfig.getGroupPeopleNumber();
					DaoHelper.getInstance(JaldaniaApplication.getContext()).getGroupTopSavedList(
							manager.assnTopDonateList);
					if (manager.assnRefreshCallback != null)
						manager.assnRefreshCallback.onDonateResult(true, reply);
				} else {
					if (manager.assnRefreshCallback != null)
						manager.assnRefreshCallback.onDonateResult(false, reply);
				}
			}
		}
	}
}
