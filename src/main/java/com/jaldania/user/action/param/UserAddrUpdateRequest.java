/*
 * Request carrying one UserAddr with updated values, held by reference like the add request.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

public class UserAddrUpdateRequest extends CommRequest {
    private static final long serialVersionUID = 6983802966313522526L;

    private UserAddr userAddr;

    public UserAddr getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(UserAddr userAddr) {
        this.userAddr = userAddr;
    }
}
