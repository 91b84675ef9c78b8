package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Checks a cash-out of coin before it is committed; password is the MD5 hex of the password.
 */
public class CashCheckRequest extends CommRequest {
    private String password;
    private Long coin;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }
}
