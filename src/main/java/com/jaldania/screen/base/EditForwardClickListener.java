/*
 * Passes clicks to the floating edit view's click listener only while that view is in editing mode
 * and a listener is set.
 */
package com.jaldania.screen.base;

import android.view.View;

class EditForwardClickListener implements View.OnClickListener
{
	final FloatEditTextView textView;
	
	EditForwardClickListener(FloatEditTextView textView)
	{
		this.textView = textView;
	}

	@Override
	public void onClick(View v)
	{
		if(textView.editing && textView.clickListener != null)
			textView.clickListener.onClick(v);
	}
}
