/*
 * Detail for a promotion-page task card: links for the page and its details, share text and image,
 * coin amounts for applying and sharing, totals, and per-user progress flags. Every accessor is a
 * plain pass-through with no defaults, so unset fields read as null, and nothing here checks that
 * the coin amounts add up to totalAward.
 */
package com.jaldania.user.action.param;

// 推广页
public class PanningPage {
    private Long id;

    private String typeName;

    private Long totalAward;

    private Integer totalNum;

    /**
     * Coin amounts are boxed Long, so absent amounts stay null; callers adding them must check
     * first, or unboxing throws NullPointerException.
     */
    private Long applyCoin;

    private String url;

    private String detailUrl;

    /**
     * Share image and text travel with the card; nothing here builds or validates them.
     */
    private String shareImage;

    private String shareContent;

    /**
     * Flags are nullable Integer codes rather than booleans, the same shape as in PanningDown, so
     * null, zero and nonzero must each be handled.
     */
    private Integer isNew;

    private Integer isApplied;

    private Integer todayIsfinish;

    /**
     * Count stored as sent; nothing here compares it with totalNum.
     */
    private Integer progressNum;

    private Long shareCoin;

    /**
     * Carried as an opaque string and returned unchanged.
     */
    private String jsworm;

    public Long getApplyCoin() {
        return applyCoin;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsApplied() {
        return isApplied;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public String getJsworm() {
        return jsworm;
    }

    public Integer getProgressNum() {
        return progressNum;
    }

    public Long getShareCoin() {
        return shareCoin;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public Integer getTodayIsfinish() {
        return todayIsfinish;
    }

    public Long getTotalAward() {
        return totalAward;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setApplyCoin(Long applyCoin) {
        this.applyCoin = applyCoin;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsApplied(Integer isApplied) {
        this.isApplied = isApplied;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setJsworm(String jsworm) {
        this.jsworm = jsworm;
    }

    public void setProgressNum(Integer progressNum) {
        this.progressNum = progressNum;
    }

    public void setShareCoin(Long shareCoin) {
        this.shareCoin = shareCoin;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setTodayIsfinish(Integer todayIsfinish) {
        this.todayIsfinish = todayIsfinish;
    }

    public void setTotalAward(Long totalAward) {
        this.totalAward = totalAward;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
