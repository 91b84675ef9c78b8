/*
 * Reply carrying a list of Adv records beside the CommReply fields; the list is stored and
 * returned as given.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

import java.util.List;

public class AdvOneKeyFillReply extends CommReply {

    private List<Adv> advs;

    public List<Adv> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Adv> advs) {
        this.advs = advs;
    }
}
