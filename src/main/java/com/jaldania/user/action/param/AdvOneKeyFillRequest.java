package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * One-key fill: the ids of the ads already held.
 */
public class AdvOneKeyFillRequest extends CommRequest {
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
