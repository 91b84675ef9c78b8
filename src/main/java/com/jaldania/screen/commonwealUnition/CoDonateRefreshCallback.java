/*
 * Applies a finished personal donation list refresh to the tab. It selects the search or full
 * list, derives the count animation offset from the change in total, and redraws only in personal
 * mode. In every case it clears the list's refresh and loading state.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class CoDonateRefreshCallback implements DonateResultListener{
	final TabDonate tab;
	CoDonateRefreshCallback(TabDonate tab) {
		this.tab = tab;
	}
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		if (success) {
			if (tab.searchActive)
				tab.personalDonates = DonateManager.getInstance().coSearchList;
			else
				tab.personalDonates = DonateManager.getInstance().coDonateList;
			// The offset is the absolute change in total, limited to 100. For example, 480 to 500
			// gives 20, and 0 to 5000 gives 100.
			tab.countOffset = (int) Math.abs(tab.personalTotal - DonateManager.getInstance().coTotalDonate);
			if (tab.countOffset > 100)
				tab.countOffset = 100;
			if (tab.countOffset < 0)
				tab.countOffset = 0;
			// Stored before the mode check, so the value is current when the user switches to
			// personal mode.
			tab.personalTotal = DonateManager.getInstance().coTotalDonate;
			if (tab.personalMode) {
				tab.showNumber(Long.valueOf(tab.personalTotal), tab.countOffset);
				tab.adapter.notifyDataSetChanged();
			}
		} else {
			String msg = "内容获取失败，向下拉再次刷新（建议在wifi环境下）";
			if (reply != null) {
				msg = reply.getMessage();
			}
			ToastUtil.showToast(tab.getActivity(), msg, Toast.LENGTH_SHORT);
		}
		// Runs after both branches, so personalLoading and the list spinners are always cleared.
		tab.listView.stopRefresh();
		tab.listView.stopLoadMore();
		tab.listView.setLoading(false);
		tab.personalLoading = false;
		if (tab.loadingDialog != null) 
			tab.loadingDialog.dismiss();
	}

}
