/*
 * Handles the task list load. While loading it shows tabAdapter. When done it swaps in the new
 * list and redraws it, or toasts the error, and then dismisses tabAdapter.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.PanningListListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;

import java.util.List;

class PanningLoadCallbackImpl implements PanningListListener {
	final TabTaskMoney tabTaskMoney;

	PanningLoadCallbackImpl(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}

	@Override
	public void onLoadStatus(boolean start) {
		if (start) {
			if (tabTaskMoney.tabAdapter != null)
				tabTaskMoney.tabAdapter.show();
		}
	}

	@Override
	public void onLoaded(boolean success, String message, List<Panning> pannings) {
		if (success) {
			// The list reference is replaced, not filled in place, so the list adapter and swipe
			// menu read the new items on their next call.
			tabTaskMoney.pannings = pannings;
			tabTaskMoney.listAdapter.notifyDataSetInvalidated();

			if (tabTaskMoney.resumed) {
				// show guide.
				tabTaskMoney.uiHandler.sendEmptyMessageDelayed(33, 1000);
			}
		} else {
			// A null message falls back to a generic network-error text.
			ToastUtil.showToast(JaldaniaApplication.getContext(), message == null ? "网络错误" : message, Toast.LENGTH_SHORT);
		}
		// tabAdapter is dismissed after success and failure alike.
		if (tabTaskMoney.tabAdapter != null)
			tabTaskMoney.tabAdapter.dismiss();
	}
}
