package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * The new uid after registration; the other calls sharing RegisterRequest carry codes only.
 */
public class RegisterReply extends CommReply {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
