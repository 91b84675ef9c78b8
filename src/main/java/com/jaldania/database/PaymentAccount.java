package com.jaldania.database;

/**
 * A payment account of the member (kind, account number, holder name), as the user-info reply
 * lists it; the table is replaced from each reply and sent back with the profile upload.
 */
public class PaymentAccount {

    private Long id;
    private Integer type;
    private String account;
    private String name;

    public PaymentAccount() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
