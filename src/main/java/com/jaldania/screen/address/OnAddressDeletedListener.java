/*
 * Told which address was removed after a successful delete.
 */
package com.jaldania.screen.address;

import com.jaldania.user.action.param.UserAddr;

interface OnAddressDeletedListener {
	public void onAddressDeleted(UserAddr address);
}
