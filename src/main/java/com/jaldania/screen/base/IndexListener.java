/*
 * Callback that receives an int index through onIndexChanged.
 */
package com.jaldania.screen.base;

public interface IndexListener {
	
	void onIndexChanged(int index);

}
