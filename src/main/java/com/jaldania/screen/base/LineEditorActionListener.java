/*
 * On the keyboard's Done action, hides the soft keyboard and the line view's floating title; other
 * actions return false and get default handling.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class LineEditorActionListener implements TextView.OnEditorActionListener
{
	
	final FloatEditLineTextView lineView;
	
	LineEditorActionListener(FloatEditLineTextView lineView)
	{
		this.lineView = lineView;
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
			
			lineView.titleView.setVisibility(View.GONE);
			
			// Hint and typed text never show together: with text the hint is blanked, and with
			// none the title stands in as placeholder.
			if(lineView.editText.getText().length() > 0)
				lineView.editText.setHint("");
			else
				lineView.editText.setHint(lineView.title);
			
			return true;
		}
		else
			return false;
	}

}
