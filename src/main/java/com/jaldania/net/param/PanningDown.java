/*
 * Plain bean for one download-award item. It holds display text and a logo, award totals and
 * progress counts, detail and download URLs, and the APK digest, size and package name. It also
 * holds the coin award and stay time for opening the app. It extends nothing and declares no
 * interface, and each accessor only reads or writes its own field, with no checks.
 */
package com.jaldania.net.param;

public class PanningDown{

	/**
	 * All fields are boxed or String, so an item built field by field has null, not 0 or false, in
	 * any value that no setter touched.
	 */
	private String title; // 名称
	private String logo;//icon
	private Long id ;  // 分红id 
	private String typeName; // 类型名称
	private Integer isNew ; // 是否立即奖励 1 新品 
	private Long totalAward; // 总奖励
	/**
	 * Nothing here keeps progressNum at or below totalNum. With 3 and 5, the pair reads as three
	 * of five awards given.
	 */
	private Integer progressNum; // 已奖励次数
	private Integer totalNum; //总次数
	private String detailUrl; // 详情url
	private String url; //下载url
	/**
	 * Because this field is boxed, an unset value is null. Unboxing it for the greater-than-zero
	 * test throws NullPointerException, so check for null first.
	 */
	private Integer todayIsfinish;//今日是否完成 大于0表示今日已经完成
	/**
	 * Only a string is held here. The class neither computes the digest nor compares it with a
	 * downloaded file.
	 */
	private String apkMd5;//apkMd5
	/**
	 * Size is stored as a Long, and the class fixes no unit for it.
	 */
	private Long apkSizeLong;//apk大小
	private String apkPackageName;//安装包名
    /**
     * openAward is separate from totalAward, and neither is summed into the other here.
     */
    private Long openAward;//打开APP微币
    private Integer staySecond; //打开APP要最求时间
    private Integer isInstalled;//1已安装

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getIsInstalled() {
		return isInstalled;
	}

	public void setIsInstalled(Integer isInstalled) {
		this.isInstalled = isInstalled;
	}

	public String getApkMd5() {
		return apkMd5;
	}

	public void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public Integer getIsNew() {
		return isNew;
	}
	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}
	public Long getTotalAward() {
		return totalAward;
	}
	public void setTotalAward(Long totalAward) {
		this.totalAward = totalAward;
	}
	public Integer getProgressNum() {
		return progressNum;
	}
	public void setProgressNum(Integer progressNum) {
		this.progressNum = progressNum;
	}
	public Integer getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(Integer totalNum) {
		this.totalNum = totalNum;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Integer getTodayIsfinish() {
		return todayIsfinish;
	}
	public void setTodayIsfinish(Integer todayIsfinish) {
		this.todayIsfinish = todayIsfinish;
	}
	public Long getApkSizeLong() {
		return apkSizeLong;
	}
	public void setApkSizeLong(Long apkSizeLong) {
		this.apkSizeLong = apkSizeLong;
	}
	public String getApkPackageName() {
		return apkPackageName;
	}
	public void setApkPackageName(String apkPackageName) {
		this.apkPackageName = apkPackageName;
	}

	public Long getOpenAward() {
		return openAward;
	}

	public void setOpenAward(Long openAward) {
		this.openAward = openAward;
	}

	public Integer getStaySecond() {
		return staySecond;
	}

	public void setStaySecond(Integer staySecond) {
		this.staySecond = staySecond;
	}
}
