/*
 * Callback that receives an address once it has been added.
 */
package com.jaldania.screen.address;

import com.jaldania.user.action.param.UserAddr;

interface OnAddressAddedListener {
	public void onAddressAdded(UserAddr userAddr);
}
