/*
 * Receives the detail reply for an item tapped on the exchange screen. On success it serializes
 * the reply to JSON and opens the donation detail screen with it under the "detail" extra;
 * otherwise it toasts the server message or a network text.
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.user.net.CommReply;

class GoldIngotExchangeDetailReplyCallback implements DonateResultListener {
	final GoldIngotExchangeItemClickListener itemListener;
	
	GoldIngotExchangeDetailReplyCallback(GoldIngotExchangeItemClickListener itemListener) {
		this.itemListener = itemListener;
	}
	
	@Override
	public void onDonateResult(boolean succeed, CommReply reply) {
			if (succeed) {
				CoDonateDetailReply r = (CoDonateDetailReply) reply;
				String json = JSON.toJSONString(r);
				// There is no pending-id check here, so every successful reply opens a screen,
				// even when several taps are answered.
				itemListener.exchange.startActivity(new Intent(itemListener.exchange,
						CharityDonationDetailActivity.class).putExtra("detail", json));
			}
			else {
				ToastUtil.showToast(itemListener.exchange, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			}
	}
}
