/*
 * Detail for a download-type task card: where to send the user, which APK is involved, the reward
 * totals, and per-user progress flags. Values are stored as sent and no getter applies a default,
 * so any unset field reads as null. The flag fields are Integer codes rather than booleans, so a
 * null flag is a third state a reader must handle.
 */
package com.jaldania.user.action.param;

// 下载类
public class PanningDown {
    private Long id;
    private String typeName; // 分类名称

    /**
     * Reward figures are Long and counts are Integer, both boxed, so an absent value stays null
     * rather than becoming zero.
     */
    private Long totalAward;
    private Integer totalNum;
    private Integer staySecond; // 停留时间
    private String url; // 点击链接
    private String detailUrl; // 详情页
    /**
     * These three fields describe the APK the task refers to; PanningFilterRequest also carries
     * package names as plain strings, so the two can be matched by string equality.
     */
    private String apkPackageName; // 应用包名
    private String apkMd5; // apk校验
    private Long apkSizeLong; // apk大小

    /**
     * Per-user state flags; each is a nullable Integer, so null, zero and nonzero are three
     * distinct cases for a reader.
     */
    private Integer isNew; // 是否为新
    /**
     * Held apart from totalAward; nothing here relates the two amounts.
     */
    private Long openAward;
    private Integer isInstalled; // 是否已安装
    private Integer todayIsfinish; // 今日是否完成
    private Integer progressNum; // 完成次数

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public Long getApkSizeLong() {
        return apkSizeLong;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsInstalled() {
        return isInstalled;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public Long getOpenAward() {
        return openAward;
    }

    public Integer getProgressNum() {
        return progressNum;
    }

    public Integer getStaySecond() {
        return staySecond;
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

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkSizeLong(Long apkSizeLong) {
        this.apkSizeLong = apkSizeLong;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsInstalled(Integer isInstalled) {
        this.isInstalled = isInstalled;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public void setOpenAward(Long openAward) {
        this.openAward = openAward;
    }

    public void setProgressNum(Integer progressNum) {
        this.progressNum = progressNum;
    }

    public void setStaySecond(Integer staySecond) {
        this.staySecond = staySecond;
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
