package com.jaldania.database;

/**
 * A navigation message of the account; the table is only emptied when the account changes.
 */
public class NaviMsg {

    private Long id;

    public NaviMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
