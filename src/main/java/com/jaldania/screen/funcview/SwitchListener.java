package com.jaldania.screen.funcview;

/**
 * Told the new state when a SettingItemView switch is flipped.
 */
public interface SwitchListener {
	void onSwitchChanged(boolean on);
}
