/*
 * Reply holding the list of Panning cards; each card's type says which detail object to read, and
 * the list is returned as stored.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

import java.util.List;

public class PanningReply extends CommReply {

    private List<Panning> panningList;
    private static final long serialVersionUID = -6323098391718528852L;

    public List<Panning> getPanningList() {
        return panningList;
    }

    public void setPanningList(List<Panning> panningList) {
        this.panningList = panningList;
    }
}
