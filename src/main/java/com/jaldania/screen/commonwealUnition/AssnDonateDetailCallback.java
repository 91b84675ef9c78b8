/*
 * Handles the reply to an association detail request started by a list tap. It opens the detail
 * screen only if the reply matches the latest tap and the tab is still resumed; on failure it
 * shows a toast instead.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AssnDonateDetailReply;
import com.jaldania.user.net.CommReply;

class AssnDonateDetailCallback implements DonateResultListener{
	final DonateItemClickListener listener;
	AssnDonateDetailCallback(DonateItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		// Dismissed first, so the dialog closes for stale replies too.
		if (listener.tab.loadingDialog != null)
	    	listener.tab.loadingDialog.dismiss();
		if (success) {
			AssnDonateDetailReply rpl = (AssnDonateDetailReply) reply;
			// lastResumeTime holds the id of the last tapped item, so a reply to an earlier tap is
			// dropped.
			if (listener.tab.lastResumeTime != rpl.getId() || !listener.tab.resumed) {
				return;
			}
			// Reset to -1 so a repeated reply with the same id cannot open the screen twice.
			listener.tab.lastResumeTime = -1;
			// UnitonDetailActivity parses this JSON back out of the "detail" extra.
			String c = JSON.toJSONString(reply);
			listener.tab.startActivity(new Intent(listener.tab.getActivity(), UnitonDetailActivity.class).putExtra("detail", c));
		} else {
			String msg = "内容获取失败，向下拉再次刷新（建议在wifi环境下）";
			// The server message replaces the default text only when a reply object exists.
			if (reply != null) {
				msg = reply.getMessage();
			}
			ToastUtil.showToast(listener.tab.getActivity(), msg, Toast.LENGTH_SHORT);
		}
	}

}
