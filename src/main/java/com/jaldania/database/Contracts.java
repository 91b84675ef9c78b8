package com.jaldania.database;

/**
 * A phone-book entry as the phone-book reply lists it (JSON); only its key is read.
 */
public class Contracts {

    private Long id;

    public Contracts() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
