package com.jaldania.user.action.param;

/**
 * A virtual mall item.
 */
public class MallVirtual {
    private Long id;
    private String name;
    private String logo;
    private String dscript;
    private String detailUrl;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDscript() {
        return dscript;
    }

    public void setDscript(String dscript) {
        this.dscript = dscript;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
