package com.jaldania.database;

/**
 * Saved banner (top) entry of the association list: the AssnDonate fields the banner shows, and
 * its position in sort_id.
 */
public class groupTop {

    private Long id;
    private String title;
    private String sub_title;
    private String title_img;
    private Long donate_members;
    private Integer sort_id;

    public groupTop() {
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

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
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

    public Integer getSort_id() {
        return sort_id;
    }

    public void setSort_id(Integer sort_id) {
        this.sort_id = sort_id;
    }
}
