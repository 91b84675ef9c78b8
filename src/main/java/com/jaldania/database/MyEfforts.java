package com.jaldania.database;

/**
 * An effort record of the user; the table is created with the schema and holds no columns beyond its key.
 */
public class MyEfforts {

    private Long id;

    public MyEfforts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
