package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * Reports the ids of the ads now chosen for the lock screen.
 */
public class AdvChangeRequest extends CommRequest {
    private List<Long> advIds;

    public List<Long> getAdvIds() {
        return advIds;
    }

    public void setAdvIds(List<Long> advIds) {
        this.advIds = advIds;
    }
}
