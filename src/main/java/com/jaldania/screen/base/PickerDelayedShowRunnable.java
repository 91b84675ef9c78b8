/*
 * Posted task that shows the picker's input controller and then marks it as shown through
 * inputShown.
 */
package com.jaldania.screen.base;

class PickerDelayedShowRunnable implements Runnable
{
	final NumberPicker picker;
	
	PickerDelayedShowRunnable(NumberPicker picker)
	{
		this.picker = picker;
	}

	@Override
	public void run() 
	{
		picker.showInputController();
        picker.inputShown = true;
	}

}
