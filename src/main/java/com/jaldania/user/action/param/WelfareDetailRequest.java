package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Asks for the detail of one welfare item.
 */
public class WelfareDetailRequest extends CommRequest {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
