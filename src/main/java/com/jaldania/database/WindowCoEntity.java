package com.jaldania.database;

/**
 * An ad window entry; the table is created with the schema and holds no columns beyond its key.
 */
public class WindowCoEntity {

    private Long id;

    public WindowCoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
