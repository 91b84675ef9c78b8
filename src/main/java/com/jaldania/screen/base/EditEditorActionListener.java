/*
 * Handles the keyboard's Done action for the floating edit view by hiding the soft keyboard and
 * then making the edit field invisible.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class EditEditorActionListener implements TextView.OnEditorActionListener
{
	final FloatEditTextView textView;
	
	EditEditorActionListener(FloatEditTextView textView)
	{
		this.textView = textView;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if(actionId == EditorInfo.IME_ACTION_DONE)
		{
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
				      Context.INPUT_METHOD_SERVICE);

			if (imm.isActive())
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			
			textView.editText.setVisibility(View.INVISIBLE);
			
			// Returning true consumes Done; every other action returns false so the platform
			// handles it as usual.
			return true;
		}
		else
			return false;
	}
}
