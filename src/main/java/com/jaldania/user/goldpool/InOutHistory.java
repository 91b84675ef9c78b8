package com.jaldania.user.goldpool;

/**
 * One gold-pool move. type 1 is in, anything else out; time is in ms.
 */
public class InOutHistory {
    private Long coin;
    private Long time;
    private Integer type;

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
