package com.jaldania.screen.base;

/**
 * Interface used to format current value into a string for presentation.
 */
public interface PickerFormatter 
{
    String format(int value);
}
