package com.jaldania.database;

/**
 * A charity project as the charity list reply carries it (JSON), also the row of the saved list.
 * donate_members is the number of supporters; sort_id the position in the saved list.
 */
public class CoDonate implements Comparable<CoDonate> {

    private Long id;
    private String title;
    private String sub_title;
    private String title_img;
    private Long donate_members;
    private Integer sort_id;

    public CoDonate() {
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

    /**
     * Ascending sort_id: the saved lists store each item's list position in sort_id, so sorting
     * restores the saved order. An item without sort_id sorts last.
     */
    @Override
    public int compareTo(CoDonate another) {
        if (sort_id == null) {
            return another.getSort_id() == null ? 0 : 1;
        }
        if (another.getSort_id() == null) {
            return -1;
        }
        return sort_id.compareTo(another.getSort_id());
    }
}
