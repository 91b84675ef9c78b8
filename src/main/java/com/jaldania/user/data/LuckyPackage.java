package com.jaldania.user.data;

import java.util.List;

/**
 * A lucky packet the user holds. status 1 means not yet claimed; startTime is in ms.
 */
public class LuckyPackage {
    private Long id;
    private Long award_wincoin;
    private Long startTime;
    private Integer cpaType;
    private Integer awardTryNum;
    private Integer status;
    private String title;
    private String content;
    private String logo;
    private String website;
    private String websiteContent;
    private String jsworm;
    private AppLuckyEntity app;
    private List<LuckyDonate> donateList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAward_wincoin() {
        return award_wincoin;
    }

    public void setAward_wincoin(Long award_wincoin) {
        this.award_wincoin = award_wincoin;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Integer getCpaType() {
        return cpaType;
    }

    public void setCpaType(Integer cpaType) {
        this.cpaType = cpaType;
    }

    public Integer getAwardTryNum() {
        return awardTryNum;
    }

    public void setAwardTryNum(Integer awardTryNum) {
        this.awardTryNum = awardTryNum;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsiteContent() {
        return websiteContent;
    }

    public void setWebsiteContent(String websiteContent) {
        this.websiteContent = websiteContent;
    }

    public String getJsworm() {
        return jsworm;
    }

    public void setJsworm(String jsworm) {
        this.jsworm = jsworm;
    }

    public AppLuckyEntity getApp() {
        return app;
    }

    public void setApp(AppLuckyEntity app) {
        this.app = app;
    }

    public List<LuckyDonate> getDonateList() {
        return donateList;
    }

    public void setDonateList(List<LuckyDonate> donateList) {
        this.donateList = donateList;
    }
}
