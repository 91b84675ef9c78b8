/*
 * Applies the stored selectionStart to selectionEnd range to the picker's inputText each time this
 * runnable runs.
 */
package com.jaldania.screen.base;

class PickerSelection implements Runnable {
	final NumberPicker picker;
	int selectionStart;
	int selectionEnd;

	PickerSelection(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.inputText.setSelection(selectionStart, selectionEnd);
	}
}
