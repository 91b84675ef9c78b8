package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Makes the address with this id the default.
 */
public class UserAddrDefRequest extends CommRequest {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
