package com.jaldania.user.action.param;

import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * Current data of the ads asked for by id.
 */
public class AdvInfoByIdReply extends CommReply {
    private List<Adv> advs;

    public List<Adv> getAdvs() {
        return advs;
    }

    public void setAdvs(List<Adv> advs) {
        this.advs = advs;
    }
}
