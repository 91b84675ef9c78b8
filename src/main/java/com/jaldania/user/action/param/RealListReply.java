/*
 * Reply carrying the list of MallReal items; each item's cost getter yields 0 when unset, but the
 * list itself may be null.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class RealListReply extends CommReply {
    private static final long serialVersionUID = -7260105398794946131L;

    private List<MallReal> mallReals;

    public List<MallReal> getMallReals() {
        return mallReals;
    }

    public void setMallReals(List<MallReal> mallReals) {
        this.mallReals = mallReals;
    }

}
