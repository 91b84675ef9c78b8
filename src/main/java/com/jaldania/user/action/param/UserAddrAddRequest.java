/*
 * Request carrying one UserAddr to add; the object is held by reference, so edits made after
 * setting it show in the request.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class UserAddrAddRequest extends CommRequest {
    private static final long serialVersionUID = -949848218996191025L;

    private UserAddr userAddr;

    public UserAddr getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(UserAddr userAddr) {
        this.userAddr = userAddr;
    }
}
