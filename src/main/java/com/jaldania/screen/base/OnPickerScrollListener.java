package com.jaldania.screen.base;

/**
 * The callback interface used to indicate the user is scrolling the number value.
 */
public interface OnPickerScrollListener
{
    /**
     * Callback invoked while the number picker scroll state has changed.
     *
     * @param view The view whose scroll state is being reported.
     * @param scrollState The current scroll state.
     */
    public void onScroll(NumberPicker view, int scrollState);
}
