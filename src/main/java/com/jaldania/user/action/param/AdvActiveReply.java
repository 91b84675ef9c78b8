package com.jaldania.user.action.param;

import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * The ads the user has selected.
 */
public class AdvActiveReply extends CommReply {
    private List<Adv> advs;

    public List<Adv> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Adv> advs) {
        this.advs = advs;
    }
}
