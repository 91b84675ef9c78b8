package com.jaldania.database;

/**
 * A wallpaper the user collected: its titles (Chinese and English name), picture address, when it
 * was collected (favTime, ms), whether it is still in the collection (saved) and whether the
 * wallpaper is still offered (isEnabled).
 */
public class CollectionInfo {

    private Long id;
    private String title;
    private String cnname;
    private String enname;
    private String imgUrl;
    private Long favTime;
    private Boolean saved;
    private Boolean isEnabled;

    public CollectionInfo() {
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

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Long getFavTime() {
        return favTime;
    }

    public void setFavTime(Long favTime) {
        this.favTime = favTime;
    }

    public Boolean getSaved() {
        return saved;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
