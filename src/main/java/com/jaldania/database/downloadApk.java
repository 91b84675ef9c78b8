package com.jaldania.database;

/**
 * An apk download known to the download manager, by its url.
 */
public class downloadApk {

    private Long id;
    private String url;

    public downloadApk() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
