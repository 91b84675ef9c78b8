/*
 * Applies a home-page list reply. It replaces the donation list, advances the static top-image
 * index through the top list, and sets up the total-count animation from the change in the total.
 * On failure it toasts the server message or a network text. The list view's refresh and load-more
 * indicators are stopped after every reply, including a successful null one.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.net.CommReply;

class CommonwealHomeReplyCallback implements DonateResultListener {
	final CommonwealHomePage page;
	
	CommonwealHomeReplyCallback(CommonwealHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onDonateResult(boolean succeed, CommReply reply) {
			// A null reply on success means nothing new (no more pages).
			if (succeed && reply != null) {
				CoDonateListReply r = (CoDonateListReply) reply;
				if (r.getCoDonateList() != null) {
					page.donateList = r.getCoDonateList();
					page.adapter.notifyDataSetInvalidated();
				}
				if (r.getTopDonateList() != null) {
					//load top image
					CommonwealHomePage.currentIndex++;
					page.searchResults = r.getTopDonateList();
					if (CommonwealHomePage.currentIndex >= page.searchResults.size())
						CommonwealHomePage.currentIndex = 0;
					if (page.searchResults.size() > 0)
						page.loadTopImage();
				}
				if (r.getTotalDonate() != null) {
					if (page.lastLoadedId != r.getTotalDonate().longValue()) {
						// offset is the gap between the old and new totals, capped at 100. For
						// example, old 1000 and new 1030 give 30, then showCount(1030, 30) runs
						// and lastLoadedId becomes 1030.
						page.offset = (int) Math.abs(page.lastLoadedId - r.getTotalDonate().longValue());
						if (page.offset > 100)
							page.offset = 100;
						if (page.offset < 0)
							page.offset = 0;
						page.lastLoadedId = r.getTotalDonate().longValue();
						page.showCount(page.lastLoadedId, page.offset);
					}
				}
			}
			else if (!succeed) {
				ToastUtil.showToast(page, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			}
			page.listView.stopRefresh();
			page.listView.stopLoadMore();
	}
}
