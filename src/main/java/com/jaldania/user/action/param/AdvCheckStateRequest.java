package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

import java.util.List;

/**
 * Lists held ads with their update time so the server can tell which changed.
 */
public class AdvCheckStateRequest extends CommRequest {
    private Boolean bOnlyChanged;
    private List<AdvCheckStatePojo> needCheckAdvs;

    public Boolean getBOnlyChanged() {
        return bOnlyChanged;
    }

    public void setBOnlyChanged(Boolean bOnlyChanged) {
        this.bOnlyChanged = bOnlyChanged;
    }

    public List<AdvCheckStatePojo> getNeedCheckAdvs() {
        return needCheckAdvs;
    }

    public void setNeedCheckAdvs(List<AdvCheckStatePojo> needCheckAdvs) {
        this.needCheckAdvs = needCheckAdvs;
    }
}
