package com.jaldania.database;

/**
 * A project the user has given to, as the my-donation reply lists it (JSON). type 1 is a
 * charity project (CoDonate id), any other an association (AssnDonate id). The key identify is the
 * position in the saved list, since the same project id can stand in both kinds.
 */
public class MyDonate {

    private Long identify;
    private Long id;
    private String title;
    private String title_img;
    private Long donate_members;
    private Integer type;

    public MyDonate() {
    }

    public Long getIdentify() {
        return identify;
    }

    public void setIdentify(Long identify) {
        this.identify = identify;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public void setTitle_img(String title_img) {
        this.title_img = title_img;
    }

    public Long getDonate_members() {
        return donate_members;
    }

    public void setDonate_members(Long donate_members) {
        this.donate_members = donate_members;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
