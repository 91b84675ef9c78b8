/*
 * Callback that receives the floating edit view's text when EditFocusListener commits non-empty
 * input.
 */
package com.jaldania.screen.base;

public interface OnTextCommittedListener
{
	public void onTextCommitted(String text);
}
