package com.jaldania.database;

/**
 * An ad/wallpaper category: the server lists them in the adv push reply (JSON) and the app keeps
 * the last list in this table. isChoose 1 marks a category shown to the user; icon is the
 * category's picture address, which the app does not show.
 */
public class Category implements Comparable<Category> {

    private Long id;
    private String name;
    private Integer seq;
    private String icon;
    private Integer isChoose;

    public Category() {
    }

    public Category(Long id, String name, Integer seq, String icon, Integer isChoose) {
        this.id = id;
        this.name = name;
        this.seq = seq;
        this.icon = icon;
        this.isChoose = isChoose;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(Integer isChoose) {
        this.isChoose = isChoose;
    }

    /**
     * Higher seq first, the order the server's seq values rank entries in (as the other seq
     * orderings of this app). A missing seq counts as 0.
     */
    @Override
    public int compareTo(Category another) {
        int mine = seq == null ? 0 : seq.intValue();
        int other = another.getSeq() == null ? 0 : another.getSeq().intValue();
        return other > mine ? 1 : (other < mine ? -1 : 0);
    }
}
