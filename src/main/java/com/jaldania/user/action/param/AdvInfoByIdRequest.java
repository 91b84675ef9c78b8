package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * Asks for the current data of the ads with these ids.
 */
public class AdvInfoByIdRequest extends CommRequest {
    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }
}
