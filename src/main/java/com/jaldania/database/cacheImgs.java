package com.jaldania.database;

/**
 * A cached picture record; the table is created with the schema and holds no columns beyond its key.
 */
public class cacheImgs {

    private Long id;

    public cacheImgs() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
