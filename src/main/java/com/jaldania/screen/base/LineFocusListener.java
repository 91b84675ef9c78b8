/*
 * Moves the line view's title between a floating label and the field hint: focused, the label
 * shows and the hint is cleared; unfocused, the label hides and the title becomes the hint only
 * for an empty field.
 */
package com.jaldania.screen.base;

import android.view.View;

class LineFocusListener implements View.OnFocusChangeListener
{

	final FloatEditLineTextView lineView;
	
	LineFocusListener(FloatEditLineTextView lineView)
	{
		this.lineView = lineView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(hasFocus)
		{
			lineView.titleView.setVisibility(View.VISIBLE);
			lineView.editText.setHint("");
		}
		else
		{
			lineView.titleView.setVisibility(View.GONE);
			
			if(lineView.editText.getText().length() > 0)
				lineView.editText.setHint("");
			else
				lineView.editText.setHint(lineView.title);
		}
	}

}
