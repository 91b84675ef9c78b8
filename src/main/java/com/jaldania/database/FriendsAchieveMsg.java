package com.jaldania.database;

/**
 * A friend achievement message; the table is created with the schema and holds no columns beyond its key.
 */
public class FriendsAchieveMsg {

    private Long id;

    public FriendsAchieveMsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
