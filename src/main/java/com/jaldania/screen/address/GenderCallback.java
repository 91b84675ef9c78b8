/*
 * Notified by GenderCheckedChangeListener after a new gender is saved, before the dialog closes.
 */
package com.jaldania.screen.address;

public interface GenderCallback {

	public void onGenderChanged();
}
