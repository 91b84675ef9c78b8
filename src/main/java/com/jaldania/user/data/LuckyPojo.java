/*
 * Bean for one award entry. It holds an id, an award amount, a logo and several texts, a website
 * and its content, a cpaType code, an AppLuckyEntity, webview settings and a CPA jump hint. The
 * static KEY_ constants supply the strings "id" and "type", and the CPA_TYPE_ constants supply
 * integer codes named for CPA types. All accessors simply read or write their fields.
 */
package com.jaldania.user.data;

public class LuckyPojo{
	
	/**
	 * Plain string constants, which nothing in this class reads.
	 */
	public final static String KEY_ID = "id";
	
	public final static String KEY_TYPE="type";
	
	/**
	 * -1 stands apart from the non-negative codes. The defined codes are 0 and 2 through 8, so no
	 * constant here takes the value 1.
	 */
	public final static int CPA_TYPE_NULL = -1;
	//投资
	public final static int CPA_TYPE_INVEST = 0;
	//提现
	public final static int CPA_TYPE_CASH = 2;
	//注册
	public final static int CPA_TYPE_PHONE_REG = 3;
	public final static int CPA_TYPE_USER_INFO = 4;

	public final static int CPA_TYPE_SHARE = 5;
	//精选
	public final static int CPA_TYPE_ADV_CHOICE=6;
	//红包分享
	public final static int CPA_TYPE_RED_PAPER = 7;
	
	//福利分享
	public final static int CPA_TYPE_WELFARE_SHARE = 8;

	
	//唯一标识
	private Long id ;

	//奖励的钱
	private Long award_wincoin ;
	//图标地址
	private String logo ;

	//小标题
	private String cnname ;
	//标题
	private String title ;
	//内容
	private String content ;
	//描述
	private String websiteContent ;
	//网址
	private String website ;
	private String jsworm ;

	//cpa类型
	private Integer cpaType;
	
	//APP实体
	private AppLuckyEntity app ;

	//webview设置
	private String webviewConfig ;
	
	//CPA跳转提示
	private String cpaWebsiteContent;

	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * award_wincoin keeps an underscore name while the other fields use camel case, so its
	 * accessors are getAward_wincoin and setAward_wincoin.
	 */
	public Long getAward_wincoin() {
		return award_wincoin;
	}

	public void setAward_wincoin(Long award_wincoin) {
		this.award_wincoin = award_wincoin;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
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

	public String getWebsiteContent() {
		return websiteContent;
	}

	public void setWebsiteContent(String websiteContent) {
		this.websiteContent = websiteContent;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getJsworm() {
		return jsworm;
	}

	public void setJsworm(String jsworm) {
		this.jsworm = jsworm;
	}

	/**
	 * cpaType is a boxed Integer, so an unset type is null, which differs from CPA_TYPE_NULL's -1.
	 * Compare it with equals, or unbox it only after a null check.
	 */
	public Integer getCpaType() {
		return cpaType;
	}

	public void setCpaType(Integer cpaType) {
		this.cpaType = cpaType;
	}

	public AppLuckyEntity getApp() {
		return app;
	}

	public void setApp(AppLuckyEntity app) {
		this.app = app;
	}

	public String getWebviewConfig() {
		return webviewConfig;
	}

	public void setWebviewConfig(String webviewConfig) {
		this.webviewConfig = webviewConfig;
	}

	public String getCpaWebsiteContent() {
		return cpaWebsiteContent;
	}

	public void setCpaWebsiteContent(String capWebsiteContent) {
		this.cpaWebsiteContent = capWebsiteContent;
	}
	
}
