package com.jaldania.database;

/**
 * A friend of the account; the table is only emptied when the account changes.
 */
public class Friends {

    private Long id;

    public Friends() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
