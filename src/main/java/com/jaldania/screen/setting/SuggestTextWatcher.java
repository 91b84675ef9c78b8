/*
 * Keeps buttonSend in step with the suggestion text: enabled and fully opaque while there is any
 * text, disabled and faded otherwise.
 */
package com.jaldania.screen.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.jaldania.screen.R;

class SuggestTextWatcher implements TextWatcher {
	final SettingSuggestActivity activity;
	SuggestTextWatcher(SettingSuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String context = editable.toString();
		
		// Any character, even a space, counts as content; an empty field, as after a successful
		// send clears it, gives alpha 0.3.
		if (!context.isEmpty()) {
			((Button)activity.findViewById(R.id.buttonSend)).setEnabled(true);
			((Button)activity.findViewById(R.id.buttonSend)).setAlpha(1.0f);
		} else {
			((Button)activity.findViewById(R.id.buttonSend)).setEnabled(false);
			((Button)activity.findViewById(R.id.buttonSend)).setAlpha(0.3f);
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
