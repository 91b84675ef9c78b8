/*
 * Callback that receives an address once its update has succeeded.
 */
package com.jaldania.screen.address;

import com.jaldania.user.action.param.UserAddr;

interface OnAddressChangedListener {
	public void onAddressChanged(UserAddr userAddr);
}
