package com.jaldania.screen.base;

/**
 * The callback interface used to indicate the number value has been adjusted.
 */
public interface OnPickerValueChangeListener
{
    /**
     * Called upon a change of the current value.
     *
     * @param picker The NumberPicker associated with this listener.
     * @param oldVal The previous value.
     * @param newVal The new value.
     */
    public void onValueChange(NumberPicker picker, int oldVal,int newVal);
}
