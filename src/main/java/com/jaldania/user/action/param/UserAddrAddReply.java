/*
 * Reply carrying a single UserAddr beside the CommReply fields; the reference is null until set.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class UserAddrAddReply extends CommReply {

    private static final long serialVersionUID = -6895981284854549957L;

    private UserAddr userAddr;

    public UserAddr getUserAddr() {
        return userAddr;
    }

    public void setUserAddr(UserAddr userAddr) {
        this.userAddr = userAddr;
    }
}
