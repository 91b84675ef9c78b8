package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * Welfare detail. It is handed on as JSON to the welfare screens, which read it as a Panning,
 * so page and down keep the Panning names.
 */
public class WelfareDetailReply extends CommReply {
    /**
     * Values of type, as the welfare screens read the detail: 0 opens a page, 1 a download.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_DOWNLOAD = 1;

    private Long id;
    private String title;
    private String content;
    private Integer type;
    private PanningPage page;
    private PanningDown down;
    private PanningPage activity;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public PanningPage getPage() {
        return page;
    }

    public void setPage(PanningPage page) {
        this.page = page;
    }

    public PanningDown getDown() {
        return down;
    }

    public void setDown(PanningDown down) {
        this.down = down;
    }

    public PanningPage getActivity() {
        return activity;
    }

    public void setActivity(PanningPage activity) {
        this.activity = activity;
    }
}
