/*
 * On a long press, hides the input controller, clears editor focus and posts a one-step change
 * with zero delay, upward for np__increment and downward for any other view.
 */
package com.jaldania.screen.base;

import android.view.View;

import com.jaldania.screen.R;

class PickerLongClickListener implements View.OnLongClickListener
{
	final NumberPicker picker;
	
	PickerLongClickListener(NumberPicker picker)
	{
		this.picker = picker;
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		picker.hideInputController();
        picker.editor.clearFocus();
        if (v.getId() == R.id.np__increment) {
            picker.postChangeValueByOne(true, 0L);
        } else {
            picker.postChangeValueByOne(false, 0L);
        }
        return true;
	}
}
