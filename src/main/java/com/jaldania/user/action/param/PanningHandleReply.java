/*
 * Reply carrying two coin amounts, wincoin and awardWincoin, as nullable Long values; nothing here
 * derives one from the other, so the sender must fill both.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class PanningHandleReply extends CommReply {

    private static final long serialVersionUID = -4507649427486107969L;

    private Long wincoin;
    private Long awardWincoin;

    public Long getAwardWincoin() {
        return awardWincoin;
    }

    public Long getWincoin() {
        return wincoin;
    }

    public void setAwardWincoin(Long awardWincoin) {
        this.awardWincoin = awardWincoin;
    }

    public void setWincoin(Long wincoin) {
        this.wincoin = wincoin;
    }
}
