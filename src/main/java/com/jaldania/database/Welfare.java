package com.jaldania.database;

/**
 * A welfare task as the welfare list reply carries it (JSON), also the row of the saved list. type 1
 * is an app to install (packageName; isInstall 0 = not installed through this app); reward is the
 * award text shown; sort_id the position in the saved list.
 */
public class Welfare implements Comparable<Welfare> {

    private Long id;
    private String title;
    private String content;
    private String image;
    private String reward;
    private Integer type;
    private String packageName;
    private Integer isInstall;
    private Integer sort_id;

    public Welfare() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Integer getIsInstall() {
        return isInstall;
    }

    public void setIsInstall(Integer isInstall) {
        this.isInstall = isInstall;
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
    public int compareTo(Welfare another) {
        if (sort_id == null) {
            return another.getSort_id() == null ? 0 : 1;
        }
        if (another.getSort_id() == null) {
            return -1;
        }
        return sort_id.compareTo(another.getSort_id());
    }
}
