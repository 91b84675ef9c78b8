/*
 * Keeps the confirm button in step with the input. It is on only when the text parses to a nonzero
 * int no greater than the whole-unit balance for the current direction.
 */
package com.jaldania.screen.YongjinPool;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldania.appconfig.ServerConfig;

class YongjinInOutTextWatcher implements TextWatcher {
	final YongjinInOutActivity activity;
	YongjinInOutTextWatcher(YongjinInOutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			try {
				// enable confirm only for a non-zero amount within the available balance
				if(activity.isTransferIn){
					// A raw balance of 2500 gives a limit of 2: typing 2 enables confirm, while 3
					// or 0 disables it.
					if((int) (ServerConfig.getWinCoinCount() / 1000)>= Integer.parseInt(activity.inputEdit.getText()
									.toString())&&Integer.parseInt(activity.inputEdit.getText().toString())!=0)
						activity.confirmButton.setEnabled(true);
					else
						activity.confirmButton.setEnabled(false);
				}
				else
				{
					if((int) (ServerConfig.getGoldpoolCoinDouble() / 1000.00d)>= Integer.parseInt(activity.inputEdit.getText()
									.toString())&&Integer.parseInt(activity.inputEdit.getText().toString())!=0)
						activity.confirmButton.setEnabled(true);
					else
						activity.confirmButton.setEnabled(false);
				}
			}catch(NumberFormatException exception){
				// drop the last typed character when the input is no longer a valid number
				activity.inputEdit.setText(activity.inputEdit.getText().toString()
						.substring(0,activity.inputEdit.getText().toString().length()-1));
				// Setting the text above runs this watcher again on the shorter text, and the
				// cursor then moves to the end. A number beyond the int range throws the same
				// exception, so its last digit is dropped too.
				activity.inputEdit.setSelection(activity.inputEdit.getText().toString().length());
			}

		} else {
			// Empty input always disables confirm.
			activity.confirmButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
