package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Commits a cash-out of coin to the named account.
 */
public class CashCommitRequest extends CommRequest {
    private String name;
    private Long coin;
    private String account;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCoin() {
        return coin;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
