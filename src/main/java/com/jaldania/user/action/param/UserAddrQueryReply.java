/*
 * Reply listing a user's addresses along with the id of the default one; nothing here checks that
 * defaultId matches an entry in the list, and either field may be null.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class UserAddrQueryReply extends CommReply {
    private static final long serialVersionUID = 4707551205243635548L;

    private List<UserAddr> userAddrList;
    private Long defaultId;

    public Long getDefaultId() {
        return defaultId;
    }

    public List<UserAddr> getUserAddrList() {
        return userAddrList;
    }

    public void setDefaultId(Long defaultId) {
        this.defaultId = defaultId;
    }

    public void setUserAddrList(List<UserAddr> userAddrList) {
        this.userAddrList = userAddrList;
    }
}
