/*
 * Repeatedly steps the picker: each run changes the value by one, up when repeating is true and
 * down otherwise, then re-posts itself after repeatDelayMs.
 */
package com.jaldania.screen.base;

class PickerRepeatRunnable implements Runnable
{
	final NumberPicker picker;
	
	PickerRepeatRunnable(NumberPicker picker)
	{
		this.picker = picker;
	}

	private boolean repeating = false;
    
    final void setRepeating(boolean repeating) 
    {
        this.repeating = repeating;
    }

    @Override
    public void run() {
        picker.changeValueByOne(repeating);
        picker.postDelayed(this, picker.repeatDelayMs);
    }

}
