package com.jaldania.user.action.param;

import com.jaldania.user.net.CommRequest;

/**
 * Metadata of an uploaded wallpaper, sent as JSON in the "param" part beside the image file.
 */
public class AdvShareRequest extends CommRequest {
    private String image;
    private Integer clockPosition;
    private Integer clockColor;
    private String description;
    private String picType;
    private Integer upto;
    private String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getClockPosition() {
        return clockPosition;
    }

    public void setClockPosition(Integer clockPosition) {
        this.clockPosition = clockPosition;
    }

    public Integer getClockColor() {
        return clockColor;
    }

    public void setClockColor(Integer clockColor) {
        this.clockColor = clockColor;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicType() {
        return picType;
    }

    public void setPicType(String picType) {
        this.picType = picType;
    }

    public Integer getUpto() {
        return upto;
    }

    public void setUpto(Integer upto) {
        this.upto = upto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
