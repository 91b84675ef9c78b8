/*
 * Describes one task card: shared display text plus a type code that picks which of four detail
 * objects applies. Readers switch on type and then read page, down, wallpaper or tree. Nothing in
 * the class ties the code to the object that is set, so whoever builds a card must set the
 * matching object and may leave the others null.
 */
package com.jaldania.user.action.param;

public class Panning {
    /**
     * Values for the type field, in the same order as the four detail fields below.
     */
    public static final int PANNINGPAGE = 0;
    public static final int PANNINGDOWN = 1;
    public static final int PANNINGWALLPAPER = 2;
    public static final int PANNINGTREE = 3;

    private String title;
    private String logo;
    private String content;
    private String preview;
    private Integer type; // 0 推广页 1 下载类 2 壁纸数量 3 爱植树

    private PanningPage page;
    private PanningDown down;
    private PanningWallpaper wallpaper;
    private PanningTree tree;

    public String getContent() {
        return content;
    }

    public PanningDown getDown() {
        return down;
    }

    public String getLogo() {
        return logo;
    }

    public PanningPage getPage() {
        return page;
    }

    public String getPreview() {
        // A null preview reads as an empty string, so display code can use it directly; every
        // other getter here can return null.
        return preview == null ? "" : preview;
    }

    public String getTitle() {
        return title;
    }

    public PanningTree getTree() {
        return tree;
    }

    public Integer getType() {
        return type;
    }

    public PanningWallpaper getWallpaper() {
        return wallpaper;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDown(PanningDown down) {
        this.down = down;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPage(PanningPage page) {
        this.page = page;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTree(PanningTree tree) {
        this.tree = tree;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setWallpaper(PanningWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }
}
