/*
 * Steps the picker by one on a button tap, after hiding the input controller and clearing editor
 * focus; the np__increment id steps up and any other view steps down.
 */
package com.jaldania.screen.base;

import android.view.View;

import com.jaldania.screen.R;

class PickerIncrementClickListener implements View.OnClickListener
{
	final NumberPicker picker;
	
	PickerIncrementClickListener(NumberPicker picker)
	{
		this.picker = picker;
	}

	@Override
	public void onClick(View v) 
	{
		picker.hideInputController();
        picker.editor.clearFocus();
        if (v.getId() == R.id.np__increment) {
            picker.changeValueByOne(true);
        } else {
            picker.changeValueByOne(false);
        }
	}

}
