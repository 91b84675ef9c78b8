/*
 * Told which button view led to an update or delete, and which address was involved.
 */
package com.jaldania.screen.address;

import android.view.View;

import com.jaldania.user.action.param.UserAddr;

interface OnAddressActionListener {
	public void onAddressAction(View view, UserAddr currAddress);
}
