package com.jaldania.database;

/**
 * A coin income record as the income history reply lists it (JSON); only its key is read.
 */
public class WinCoinIncomeHistory {

    private Long id;

    public WinCoinIncomeHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
