package com.jaldania.database;

/**
 * A plaza message; the table is created with the schema and holds no columns beyond its key.
 */
public class plazaMsg {

    private Long id;

    public plazaMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
