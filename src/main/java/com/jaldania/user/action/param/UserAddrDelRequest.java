package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Deletes the address with this id.
 */
public class UserAddrDelRequest extends CommRequest {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
