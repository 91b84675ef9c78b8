/*
 * One entry in an exchange history: what was exchanged, its coin cost, a count, a date kept as a
 * preformatted string, and a status code with a separate display text.
 */
package com.jaldania.user.action.param;

// 兑换历史
public class MallHistory {
    /**
     * Codes for the status field, which is a plain Integer that nothing here checks against these
     * values; statusDesc is not derived from status, so the two must be set together.
     */
    public static final int EXCHANGING = 1;     // 兑换中
    public static final int EXCHANGE_SUCCESS = 2;
    public static final int EXCHANGE_FAIL = 3;  // 兑换失败

    private String title;

    private Long coin;

    private Long num;

    private String date;

    private Integer status;

    private String statusDesc;

    public Long getCoin() {
        return coin;
    }

    public String getDate() {
        return date;
    }

    public Long getNum() {
        return num;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setCoin(Long coin) {
        this.coin = coin;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
