/*
 * Applies a finished association list refresh to the tab. It swaps in the search or full list,
 * sets the animated count offset from the change in total, and updates the screen only while
 * association mode is shown. It always ends by clearing the pull-to-refresh and loading state.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class AssnDonateRefreshCallback implements DonateResultListener{
	final TabDonate tab;
	AssnDonateRefreshCallback(TabDonate tab) {
		this.tab = tab;
	}
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		if (success) {
			// searchActive decides whether the search results or the full list back the adapter.
			if (tab.searchActive)
				tab.assnDonates = DonateManager.getInstance().assnSearchList;
			else
				tab.assnDonates = DonateManager.getInstance().assnDonateList;
			// The offset is the size of the change in total, capped at 100. For example, an old
			// total of 1000 and a new one of 1250 give 250, which is cut to 100; CountdownHandler
			// then counts it down.
			tab.countOffset = (int) Math.abs(tab.assnTotal - DonateManager.getInstance().assnTotalDonate);
			if (tab.countOffset > 100)
				tab.countOffset = 100;
			if (tab.countOffset < 0)
				tab.countOffset = 0;
			// The new total is stored even when personal mode is shown, so switching tabs displays
			// it at once.
			tab.assnTotal = DonateManager.getInstance().assnTotalDonate;
			if (!tab.personalMode) {
				tab.showNumber(Long.valueOf(tab.assnTotal), tab.countOffset);
				tab.adapter.notifyDataSetChanged();
			}
		} else {
			String msg = "内容获取失败，向下拉再次刷新（建议在wifi环境下）";
			if (reply != null) {
				msg = reply.getMessage();
			}
			ToastUtil.showToast(tab.getActivity(), msg, Toast.LENGTH_SHORT);
		}
		// These resets run on success and failure alike, so the list never stays in a refreshing
		// state.
		tab.listView.stopRefresh();
		tab.listView.stopLoadMore();
		tab.listView.setLoading(false);
		tab.assnLoading = false;
		if (tab.loadingDialog != null) 
			tab.loadingDialog.dismiss();
	}

}
