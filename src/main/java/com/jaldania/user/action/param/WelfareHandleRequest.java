package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Applies for or shares a welfare item.
 */
public class WelfareHandleRequest extends CommRequest {
    /**
     * Values for handleType, the same numbers as PanningHandleRequest's apply and share.
     */
    public static final Integer HANDLE_APPLY = 1;
    public static final Integer HANDLE_SHARE = 2;

    private Long id;
    private Integer handleType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getHandleType() {
        return handleType;
    }

    public void setHandleType(Integer handleType) {
        this.handleType = handleType;
    }
}
