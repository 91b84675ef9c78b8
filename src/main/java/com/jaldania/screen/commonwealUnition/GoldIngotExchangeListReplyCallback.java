package com.jaldania.screen.commonwealUnition;

import android.widget.Toast;

import java.util.ArrayList;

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
				// The list is replaced even when empty (a null list counts as empty), and the
				// adapter is notified either way.
				exchange.donateItems = r.getCoDonateList();
				if (exchange.donateItems == null) {
					exchange.donateItems = new ArrayList<>();
				}
				exchange.exchangeAdapter.notifyDataSetChanged();
			}
			else if (!succeed) {
				ToastUtil.showToast(exchange, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			}
	}
}
