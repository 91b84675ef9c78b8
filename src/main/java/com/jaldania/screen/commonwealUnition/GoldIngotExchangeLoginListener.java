/*
 * Click handler that opens the normal login screen unless ServerConfig reports the user type
 * "member".
 */
package com.jaldania.screen.commonwealUnition;

import android.content.Intent;
import android.view.View;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.login.LoginNormalActivity;

class GoldIngotExchangeLoginListener implements View.OnClickListener {
	final GoldIngotExchange exchange;
	
	GoldIngotExchangeLoginListener(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}
	
	@Override
	public void onClick(View v) {
		// The comparison is exact, so any other value, including "Member", leads to the login
		// screen. A null user type throws here.
		if (!ServerConfig.getUserType().equals("member")) {
			exchange.startActivity(new Intent(exchange, LoginNormalActivity.class));
		}
	}
}
