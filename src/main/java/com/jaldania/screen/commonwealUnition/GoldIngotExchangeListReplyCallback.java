package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateListReply;
import com.jaldania.user.net.CommReply;

class GoldIngotExchangeListReplyCallback implements DonateResultListener {
	final GoldIngotExchange exchange;
	
	GoldIngotExchangeListReplyCallback(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}
	
	@Override
	public void onDonateResult(boolean succeed, CommReply reply) {
			// A null reply on success means nothing new.
			if (succeed && reply != null) {
				CoDonateListReply r = (CoDonateListReply) reply;
				// The list is replaced even when null or empty, but the adapter is notified only
				// for a non-empty list.
				exchange.donateItems = r.getCoDonateList();
				if (exchange.donateItems != null && exchange.donateItems.size() > 0) {
					exchange.exchangeAdapter.notifyDataSetChanged();
				}
			}
			else if (!succeed) {
				ToastUtil.showToast(exchange, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			}
	}
}
