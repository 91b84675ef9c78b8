package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * Coin and gold-pool balances.
 */
public class UserBaseInfoReply extends CommReply {
    private Long wincoin;
    private Double goldPoolCoin;

    public Long getWincoin() {
        return wincoin;
    }

    public void setWincoin(Long wincoin) {
        this.wincoin = wincoin;
    }

    public Double getGoldPoolCoin() {
        return goldPoolCoin;
    }

    public void setGoldPoolCoin(Double goldPoolCoin) {
        this.goldPoolCoin = goldPoolCoin;
    }
}
