package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Pages through the recommended ads after lastAdvId.
 */
public class AdvRecommendRequest extends CommRequest {
    private Long lastAdvId;
    private Long recommendVersion;
    private Integer size;

    public Long getLastAdvId() {
        return lastAdvId;
    }

    public void setLastAdvId(Long lastAdvId) {
        this.lastAdvId = lastAdvId;
    }

    public Long getRecommendVersion() {
        return recommendVersion;
    }

    public void setRecommendVersion(Long recommendVersion) {
        this.recommendVersion = recommendVersion;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
