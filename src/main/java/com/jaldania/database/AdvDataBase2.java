package com.jaldania.database;

/**
 * Stored copy of an ad the user picked locally; same columns as AdvDataBase in a table of its
 * own, so the two lists are saved and cleared independently.
 */
public class AdvDataBase2 {

    private Long id;
    private String title;
    private String content;
    private String content_image;
    private Long biz_window_id;
    private Long adv_owner_id;
    private String adv_owner_name;
    private String websiteMap;
    private String phoneMap;
    private Integer weight;
    private Long start_time;
    private Long end_time;
    private String url;
    private Integer seq;
    private Long sequence;
    private Integer clock_color;
    private Integer clock_position;
    private Integer showCount;
    private String preview;
    private Integer download_count;
    private String tag;
    private Integer interactive_mode;
    private Long users;
    private Long award;
    private String award_condition;
    private boolean bSelected;
    private String luckyPojo;
    private Integer is_enabled;
    private int state;
    private String owner_name;
    private Long owner_id;
    private String description;
    private String biz_window_ids;
    private Long update_time;

    public AdvDataBase2() {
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

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }

    public Long getBiz_window_id() {
        return biz_window_id;
    }

    public void setBiz_window_id(Long biz_window_id) {
        this.biz_window_id = biz_window_id;
    }

    public Long getAdv_owner_id() {
        return adv_owner_id;
    }

    public void setAdv_owner_id(Long adv_owner_id) {
        this.adv_owner_id = adv_owner_id;
    }

    public String getAdv_owner_name() {
        return adv_owner_name;
    }

    public void setAdv_owner_name(String adv_owner_name) {
        this.adv_owner_name = adv_owner_name;
    }

    public String getWebsiteMap() {
        return websiteMap;
    }

    public void setWebsiteMap(String websiteMap) {
        this.websiteMap = websiteMap;
    }

    public String getPhoneMap() {
        return phoneMap;
    }

    public void setPhoneMap(String phoneMap) {
        this.phoneMap = phoneMap;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Long getStart_time() {
        return start_time;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Long getSequence() {
        return sequence;
    }

    public void setSequence(Long sequence) {
        this.sequence = sequence;
    }

    public Integer getClock_color() {
        return clock_color;
    }

    public void setClock_color(Integer clock_color) {
        this.clock_color = clock_color;
    }

    public Integer getClock_position() {
        return clock_position;
    }

    public void setClock_position(Integer clock_position) {
        this.clock_position = clock_position;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public Integer getDownload_count() {
        return download_count;
    }

    public void setDownload_count(Integer download_count) {
        this.download_count = download_count;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Integer getInteractive_mode() {
        return interactive_mode;
    }

    public void setInteractive_mode(Integer interactive_mode) {
        this.interactive_mode = interactive_mode;
    }

    public Long getUsers() {
        return users;
    }

    public void setUsers(Long users) {
        this.users = users;
    }

    public Long getAward() {
        return award;
    }

    public void setAward(Long award) {
        this.award = award;
    }

    public String getAward_condition() {
        return award_condition;
    }

    public void setAward_condition(String award_condition) {
        this.award_condition = award_condition;
    }

    public boolean getBSelected() {
        return bSelected;
    }

    public void setBSelected(boolean bSelected) {
        this.bSelected = bSelected;
    }

    public String getLuckyPojo() {
        return luckyPojo;
    }

    public void setLuckyPojo(String luckyPojo) {
        this.luckyPojo = luckyPojo;
    }

    public Integer getIs_enabled() {
        return is_enabled;
    }

    public void setIs_enabled(Integer is_enabled) {
        this.is_enabled = is_enabled;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public Long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(Long owner_id) {
        this.owner_id = owner_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBiz_window_ids() {
        return biz_window_ids;
    }

    public void setBiz_window_ids(String biz_window_ids) {
        this.biz_window_ids = biz_window_ids;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }
}
