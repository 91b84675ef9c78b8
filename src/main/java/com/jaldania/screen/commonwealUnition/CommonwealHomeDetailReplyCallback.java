/*
 * Receives the detail reply for the item last tapped on the home page. It opens the donation
 * detail screen with the reply serialized to JSON under the "detail" extra, or toasts the server
 * message or a network text.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.net.CommReply;

class CommonwealHomeDetailReplyCallback implements DonateResultListener {
	final CommonwealHomeItemClickListener itemListener;
	
	CommonwealHomeDetailReplyCallback(CommonwealHomeItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	@Override
	public void onDonateResult(boolean succeed, CommReply reply) {
			if (succeed) {
				CoDonateDetailReply r = (CoDonateDetailReply) reply;
				String json = JSON.toJSONString(r);
				// Only a reply whose id matches pendingId opens the screen, and pendingId then
				// becomes -1. So a reply for an earlier tap, or a second reply for the same tap,
				// opens nothing.
				if (itemListener.page.pendingId == r.getId().longValue()) {
					itemListener.page.pendingId = -1;
					itemListener.page.startActivity(new Intent(itemListener.page, CharityDonationDetailActivity.class).putExtra("detail", json));
				}
			}
			else {
				ToastUtil.showToast(itemListener.page, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			}
	}
}
