package com.jaldania.screen.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the main text of a StateTitleTextView. While it still reads the title itself, the title
 * serves as the placeholder and the tail is hidden; once a value replaces it, the tail shows the
 * title beside the value.
 */
class StateTitleTextWatcher implements TextWatcher {
	final StateTitleTextView textView;

	StateTitleTextWatcher(StateTitleTextView textView) {
		this.textView = textView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		boolean placeholder = textView.titleText != null && textView.titleText.equals(s.toString());
		textView.tailView.setVisibility(placeholder ? View.GONE : View.VISIBLE);
	}
}
