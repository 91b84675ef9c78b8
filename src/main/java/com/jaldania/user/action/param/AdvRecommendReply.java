package com.jaldania.user.action.param;

import com.jaldania.user.data.RecommendAdvPojo;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * A page of recommended ads and the version of the recommendation list.
 */
public class AdvRecommendReply extends CommReply {
    private List<RecommendAdvPojo> recommendAdvs;
    private Long recommendVersion;

    public List<RecommendAdvPojo> getRecommendAdvs() {
        return recommendAdvs;
    }

    public void setRecommendAdvs(List<RecommendAdvPojo> recommendAdvs) {
        this.recommendAdvs = recommendAdvs;
    }

    public Long getRecommendVersion() {
        return recommendVersion;
    }

    public void setRecommendVersion(Long recommendVersion) {
        this.recommendVersion = recommendVersion;
    }
}
