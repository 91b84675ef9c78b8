package com.jaldania.database;

/**
 * A donation record as the use history reply lists it (JSON); only its key is read.
 */
public class DonateHistory {

    private Long id;

    public DonateHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
