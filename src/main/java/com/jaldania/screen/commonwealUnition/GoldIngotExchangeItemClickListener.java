/*
 * Item click handler for the exchange list. It queries the tapped item's detail by id and hands
 * the reply to GoldIngotExchangeDetailReplyCallback.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.DonateManager;

class GoldIngotExchangeItemClickListener implements AdapterView.OnItemClickListener {
	final GoldIngotExchange exchange;
		
	GoldIngotExchangeItemClickListener(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes donateItems directly, with no header offset as on the home list.
		DonateManager.getInstance().queryCoDonate(new GoldIngotExchangeDetailReplyCallback(this),
				exchange.donateItems.get(position).getId().longValue());
	}
}
