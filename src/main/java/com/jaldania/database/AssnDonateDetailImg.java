package com.jaldania.database;

/**
 * One picture of an association project's detail text (AssnDonateDetailReply.detailImg, JSON).
 */
public class AssnDonateDetailImg {

    private String img;

    public AssnDonateDetailImg() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
