/*
 * Keeps the donation field of UnitonDetailActivity holding text that parses as a long no larger
 * than Long.MAX_VALUE / 1000. When the text fails this test, its last character is trimmed.
 */
package com.jaldania.screen.commonwealUnition;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {

	final UnitonDetailActivity activity;
	
	AmountTextWatcher(UnitonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable text) {
		
		if (text.length() > 0) {
			
			try {
				// The amount is scaled by 1000 in long arithmetic. Any amount above
				// Long.MAX_VALUE / 1000 would overflow, so that last digit is removed.
				long amount = Long.parseLong(activity.donateEditText.getText().toString());
				if (amount > Long.MAX_VALUE / 1000 || amount * 1000 < 0) {
					// setText fires this watcher again, so trimming repeats one character at a
					// time until the value fits; setSelection then puts the cursor back at the
					// end. Example: 9223372036854776 is above 9223372036854775 and becomes
					// 922337203685477.
					activity.donateEditText.setText(activity.donateEditText.getText()
							.toString().substring(0, activity.donateEditText.getText().toString().length() - 1));
					activity.donateEditText.setSelection(activity.donateEditText.getText()
							.toString().length());
				}
			} catch (NumberFormatException e) {
				// Text that is not a valid long, such as one with a non-digit or one past the long
				// range, is trimmed the same way.
				activity.donateEditText.setText(activity.donateEditText.getText()
						.toString().substring(0, activity.donateEditText.getText().toString().length() - 1));
				activity.donateEditText.setSelection(activity.donateEditText.getText()
						.toString().length());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
