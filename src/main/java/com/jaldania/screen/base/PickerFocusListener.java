/*
 * On focus, selects all editor text so typing replaces the value; on focus loss, collapses the
 * selection and has the picker validate the entered text.
 */
package com.jaldania.screen.base;

import android.view.View;

class PickerFocusListener implements View.OnFocusChangeListener
{
	final NumberPicker picker;
	
	PickerFocusListener(NumberPicker picker)
	{
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (hasFocus) {
            picker.editor.selectAll();
        } else {
            picker.editor.setSelection(0, 0);
            picker.validateInputTextView(v);
        }
	}

}
