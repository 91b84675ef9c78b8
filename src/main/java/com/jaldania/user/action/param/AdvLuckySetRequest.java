package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Claims the lucky packet with this id and CPA type.
 */
public class AdvLuckySetRequest extends CommRequest {
    private Long id;
    private Integer cpaType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCpaType() {
        return cpaType;
    }

    public void setCpaType(Integer cpaType) {
        this.cpaType = cpaType;
    }
}
