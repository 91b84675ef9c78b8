/*
 * Reacts to the protocol checkbox on the first Alipay step by enabling or disabling that
 * activity's OK and cancel buttons. Ticking the box also reveals the balance, and when the balance
 * is too low it shows the shortfall hint instead of enabling anything.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.widget.CompoundButton;

import com.jaldania.appconfig.ServerConfig;

class AliaProtocolCheckListener implements CompoundButton.OnCheckedChangeListener{

	private final AliaPayStepOneActivity activity;
	
	AliaProtocolCheckListener(AliaPayStepOneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			activity.remainText.setVisibility(View.VISIBLE);
			// The coin count divided by 1000 and truncated to int is compared with 5000. For
			// example, 4,999,999 gives 4999, so the hint appears and the buttons stay disabled,
			// while 5,000,000 gives 5000 and enables them. Unticking only disables the buttons;
			// the balance and hint views are not hidden again.
			if((int) (ServerConfig.getWinCoinCount() / 1000L) < 5000L){
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.lessHint.setVisibility(View.VISIBLE);
			}else{
				activity.okButton.setClickable(true);
				activity.cancelButton.setClickable(true);
				activity.okButton.setAlpha(1f);
				activity.cancelButton.setAlpha(1f);
			}
		} else {
			activity.okButton.setClickable(false);
			activity.cancelButton.setClickable(false);
			activity.okButton.setAlpha(0.3f);
			activity.cancelButton.setAlpha(0.3f);
		}
	}

}
