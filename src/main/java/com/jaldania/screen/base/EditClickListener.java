/*
 * Handles taps on the floating edit view: in editing mode the tap is passed on to its click
 * listener; otherwise the hidden edit field is shown and focused, and the soft keyboard is toggled
 * if the input method is active.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditClickListener implements View.OnClickListener
{
	final FloatEditTextView textView;
	
	EditClickListener(FloatEditTextView textView)
	{
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		if(textView.editing)
		{
			if(textView.clickListener != null)
				textView.clickListener.onClick(v);
		}
		else
		{
			textView.editText.setVisibility(View.VISIBLE);
			textView.editText.requestFocus();
			// 显示软键盘
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(
			    Context.INPUT_METHOD_SERVICE);
			if (imm.isActive())
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
