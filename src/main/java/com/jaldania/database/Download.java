package com.jaldania.database;

/**
 * A download record; the table is created with the schema and holds no columns beyond its key.
 */
public class Download {

    private Long id;

    public Download() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
