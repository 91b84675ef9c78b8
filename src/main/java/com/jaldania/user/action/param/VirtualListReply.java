/*
 * Reply carrying a list of MallVirtual items beside the CommReply fields; the list is stored and
 * returned as given and may be null.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class VirtualListReply extends CommReply {
    private static final long serialVersionUID = -7260105398794946131L;

    private List<MallVirtual> mallVirtuals;

    public List<MallVirtual> getMallVirtuals() {
        return mallVirtuals;
    }

    public void setMallVirtuals(List<MallVirtual> mallVirtuals) {
        this.mallVirtuals = mallVirtuals;
    }

}
