/*
 * Handles the reply to a personal donation detail request, in the same way as the association
 * variant. It opens CharityDonationDetailActivity only when the reply's id matches the last tapped
 * item and the tab is resumed; otherwise, on failure, it shows a toast.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.net.CommReply;

class CoDonateDetailCallback implements DonateResultListener{
	final DonateItemClickListener listener;
	CoDonateDetailCallback(DonateItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		// Dismissed before any check, so the dialog also closes when the reply is discarded.
		if (listener.tab.loadingDialog != null)
	    	listener.tab.loadingDialog.dismiss();
		if (success) {
			CoDonateDetailReply rpl = (CoDonateDetailReply) reply;
			// A reply whose id is not the last tapped one, or that arrives while the tab is not
			// resumed, is ignored.
			if (listener.tab.lastResumeTime != rpl.getId() || !listener.tab.resumed) {
				return;
			}
			// Set to -1 so the same id cannot launch the detail screen a second time.
			listener.tab.lastResumeTime = -1;
			// The whole reply is passed as a JSON string under the "detail" key.
			String c = JSON.toJSONString(reply);
			listener.tab.startActivity(new Intent(listener.tab.getActivity(), CharityDonationDetailActivity.class).putExtra("detail", c));
		} else {
			String msg = "内容获取失败，向下拉再次刷新（建议在wifi环境下）";
			if (reply != null) {
				msg = reply.getMessage();
			}
			ToastUtil.showToast(listener.tab.getActivity(), msg, Toast.LENGTH_SHORT);
		}
	}

}
