package com.jaldania.database;

/**
 * One picture of a charity project's detail text (CoDonateDetailReply.detailImg, JSON).
 */
public class CoDonateDetailImg {

    private Long id;
    private String img;

    public CoDonateDetailImg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
