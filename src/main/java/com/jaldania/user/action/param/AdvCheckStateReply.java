package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.Map;

/**
 * State per ad id for the ads that changed (0 ended, 2 deleted).
 */
public class AdvCheckStateReply extends CommReply {
    private Map<Long, Integer> advResults;

    public Map<Long, Integer> getAdvResults() {
        return advResults;
    }

    public void setAdvResults(Map<Long, Integer> advResults) {
        this.advResults = advResults;
    }
}
