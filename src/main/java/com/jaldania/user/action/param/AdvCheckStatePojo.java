package com.jaldania.user.action.param;

/**
 * One held ad in an AdvCheckStateRequest.
 */
public class AdvCheckStatePojo {
    private Long id;
    private Long update_time;

    public AdvCheckStatePojo(Long id, Long update_time) {
        this.id = id;
        this.update_time = update_time;
    }

    public Long getId() {
        return id;
    }

    public Long getUpdate_time() {
        return update_time;
    }
}
