package com.jaldania.database;

/**
 * A chart record of the account; the table is only emptied when the account changes.
 */
public class Charts {

    private Long id;

    public Charts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
