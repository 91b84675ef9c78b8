/*
 * Rewrites text typed into the floating edit view through TextConverter and its normalize step,
 * stores the result in hintText, and puts it back into the edit field with the cursor at the end.
 */
package com.jaldania.screen.base;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaldania.util.TextConverter;

class EditTextWatcher implements TextWatcher
{
	final FloatEditTextView textView;
	
	EditTextWatcher(FloatEditTextView textView)
	{
		this.textView = textView;
	}

	@Override
	public void afterTextChanged(Editable editable) 
	{
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		textView.hintText = s.toString();
		
		String result = TextConverter.getInstance(textView.context).convert(s.toString());
		try
		{
			result = TextConverter.normalize(result);
			// The setText call below fires this method again; once the converted text equals what
			// was typed, this return ends that re-entry.
			if(textView.hintText != null && result.equals(textView.hintText))
				return;
			
			textView.hintText = result;
			textView.editText.setText(textView.hintText);
			textView.editText.setSelection(textView.hintText.length());
		}
		catch(Exception ex)
		{
			;
		}
	}
	
}
