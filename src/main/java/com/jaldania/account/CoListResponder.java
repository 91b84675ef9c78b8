/*
 * Handles replies to the charity donation list request that DonateManager queues, updating the
 * manager's co fields and reporting to its stored refresh callback. If a reply has a new sort
 * time, it is discarded and a first-page reload is queued. A good reply stores the totals and the
 * top list, persists them, and appends the page unless its last id matches the list's last id.
 * When the session has expired or the reply failed, a list that holds only its index 0 header is
 * refilled from saved data and reported as success; otherwise failure is reported.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.database.CoDonate;
import com.jaldania.database.DaoHelper;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.net.CommReply;

class CoListResponder implements ResponseListener {
	CoListResponder(DonateManager donateManager) {
		this.manager = donateManager;
	}

	final DonateManager manager;

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply response) {
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			// Only the header from a first-page load is present, so saved data can replace the
			// missing page.
			if (manager.coDonateList.size() == 1) {
				DaoHelper.getInstance(JaldaniaApplication.getContext()).getDonateSavedList(
						manager.coDonateList);
				// The header is put back if the saved read left the list empty.
				if (manager.coDonateList.size() == 0)
					manager.coDonateList.add(new CoDonate());
				// Zero totals count as unknown and fall back to the last values kept in
				// ServerConfig.
				if (manager.coTotalSize == 0)
					manager.coTotalSize = ServerConfig.getDonateTotalSize();
				if (manager.coTotalDonate == 0)
					manager.coTotalDonate = ServerConfig.getDonatePeopleNumber();
				DaoHelper.getInstance(JaldaniaApplication.getContext()).getDonateTopSavedList(
						manager.coTopDonateList);
				if (manager.coRefreshCallback != null)
					manager.coRefreshCallback.onDonateResult(true, null);
			} else {
				if (manager.coRefreshCallback != null)
					manager.coRefreshCallback.onDonateResult(false, null);
			}
		} else {
			CoDonateListReply reply = (CoDonateListReply) response;
			if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
				// coLastSortTime is also read by CoSearchResponder; a different time means the
				// ordering changed, so this page is dropped.
				if (reply.getSortTime() != null && manager.coLastSortTime != reply.getSortTime()) {
					manager.loadCoDonateList(manager.coRefreshCallback, (long) -1);
					// The time is recorded after the reload is queued, so the reloaded reply with
					// the same time is used as data.
					manager.coLastSortTime = reply.getSortTime();
				} else {
					manager.coTotalSize = reply.getTotalSize();
					manager.coTopDonateList = reply.getTopDonateList();
					DaoHelper.getInstance(JaldaniaApplication.getContext()).setDonateTopSavedList(
							manager.coTopDonateList);
					manager.coTotalDonate = reply.getTotalDonate();
					ServerConfig.setDonatePeopleNumber(manager.coTotalDonate);
					ServerConfig.setDonateTotalSize(manager.coTotalSize);
					// The append is skipped when the page's last id equals the list's last id, for
					// example when both end at id 12, so a repeated page is not added twice.
					if (manager.coDonateList.size() > 0
							&& reply.getCoDonateList().size() > 0
							&& reply.getCoDonateList().get(reply.getCoDonateList().size() - 1)
									.getId() != manager.coDonateList.get(manager.coDonateList.size() - 1)
									.getId()) {
						manager.coDonateList.addAll(reply.getCoDonateList());
						DaoHelper.getInstance(JaldaniaApplication.getContext()).setDonateSavedList(
								manager.coDonateList);
					}
					if (manager.coRefreshCallback != null)
						manager.coRefreshCallback.onDonateResult(true, reply);
				}
			} else {
				// This is the same fallback as the expired-session branch, but the failed reply is
				// passed to the callback.
				if (manager.coDonateList.size() == 1) {
					DaoHelper.getInstance(JaldaniaApplication.getContext()).getDonateSavedList(
							manager.coDonateList);
					if (manager.coDonateList.size() == 0)
						manager.coDonateList.add(new CoDonate());
					if (manager.coTotalSize == 0)
						manager.coTotalSize = ServerConfig.getDonateTotalSize();
					if (manager.coTotalDonate == 0)
						manager.coTotalDonate = ServerConfig.getDonatePeopleNumber();
					DaoHelper.getInstance(JaldaniaApplication.getContext()).getDonateTopSavedList(
							manager.coTopDonateList);
					if (manager.coRefreshCallback != null)
						manager.coRefreshCallback.onDonateResult(true, reply);
				} else {
					if (manager.coRefreshCallback != null)
						manager.coRefreshCallback.onDonateResult(false, reply);
				}
			}
		}
	}
}
