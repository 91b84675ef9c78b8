/*
 * Syncs the floating edit view on every focus change, whether gained or lost: non-empty typed text
 * goes to the content view and to the change listener, empty input restores the stored text, and
 * the title views swap.
 */
package com.jaldania.screen.base;

import android.view.View;

class EditFocusListener implements View.OnFocusChangeListener
{
	final FloatEditTextView textView;
	
	EditFocusListener(FloatEditTextView textView)
	{
		this.textView = textView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(textView.editText.getText().length() > 0)
		{
			textView.mainContentView.setText(textView.editText.getText());
			
			if(textView.changeListener != null)
			{
				textView.changeListener.onTextCommitted(textView.editText.getText().toString());
			}
		}
		else
			textView.mainContentView.setText(textView.text);
		
		textView.mainContentView.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
		textView.mainTitleView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		// The second title shows only when unfocused with typed text; losing focus with "abc"
		// shows it, losing focus with an empty field hides it.
		textView.secondTitleView.setVisibility(hasFocus || (textView.editText.getText().length() == 0) ? View.GONE : View.VISIBLE);
		
		if(!hasFocus && textView.editText.getVisibility() == View.VISIBLE)
			textView.editText.setVisibility(View.INVISIBLE);
	}

}
