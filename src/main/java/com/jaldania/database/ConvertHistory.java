package com.jaldania.database;

/**
 * An exchange record as the use history reply lists it (JSON); only its key is read.
 */
public class ConvertHistory {

    private Long id;

    public ConvertHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
