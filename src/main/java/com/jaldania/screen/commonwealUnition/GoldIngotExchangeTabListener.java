/*
 * Listener for the exchange screen's two-tab radio group. The checked tab shows its own layout,
 * hides the other and takes the default activity background color with a dark text color. The
 * unchecked tab loses its background and gets text color #c9ae83.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import com.jaldania.screen.R;

class GoldIngotExchangeTabListener implements RadioGroup.OnCheckedChangeListener {
	final GoldIngotExchange exchange;
	
	GoldIngotExchangeTabListener(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_exchange_1:
			exchange.exchangeLayout1.setVisibility(View.VISIBLE);
			exchange.exchangeLayout2.setVisibility(View.GONE);
			exchange.option1Button.setBackgroundResource(R.color.default_activity_bg_color);
			// Background resource 0 removes the background entirely.
			exchange.option2Button.setBackgroundResource(0);
			exchange.option2Button.setTextColor(Color.parseColor("#c9ae83"));
			exchange.option1Button.setTextColor(Color.parseColor("#372b1f"));
			break;
		case R.id.rb_exchange_2:
			exchange.exchangeLayout1.setVisibility(View.GONE);
			exchange.exchangeLayout2.setVisibility(View.VISIBLE);
			exchange.option2Button.setBackgroundResource(R.color.default_activity_bg_color);
			exchange.option1Button.setBackgroundResource(0);
			exchange.option1Button.setTextColor(Color.parseColor("#c9ae83"));
			// The selected text color differs per tab: #372b1f for the first tab and #44382c for
			// the second.
			exchange.option2Button.setTextColor(Color.parseColor("#44382c"));
			break;
		// Any other checked id, such as -1 when the group is cleared, leaves both tabs as they
		// are.
		default: break;
		}
	}
}
