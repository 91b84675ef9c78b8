package com.jaldania.user.action.param;

import com.jaldania.user.data.AppLuckyEntity;
import com.jaldania.user.data.LuckyDonate;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * @Description: 中奖码设置
 */
public class AdvLuckyTryReply extends CommReply {
	
	/** 
	 * 奖励的抽奖次数 
	 */
	private Integer awardTryNum;

	/**
	 * 提示框类型
	 */
	private Integer cpaType;

	public Integer getCpaType() {
		return cpaType;
	}

	public void setCpaType(Integer cpaType) {
		this.cpaType = cpaType;
	}

	/** 
	 * 
	 * @Description: 按钮图标 
	 */
	private String logo;
	
	/** 
	 * 
	 * @Description: 按钮文字 
	 */
	private String cnname;
	
	/**
	 * 
	 * @Description: CPA提示框_标题
	 */
	private String title;

	/**
	 * 
	 * @Description: CPA提示框_描述
	 */
	private String content;

	/**
	 * 
	 * @Description: CPA提示框_按钮文字
	 */
	private String websiteContent;

	/**
	 * 
	 * @Description: 网页地址
	 */
	private String website;
	
	/**
	 * 应用信息
	 */
	private AppLuckyEntity app;
	
	/**
	 * CPA注入文件地址
	 */
	private String jsworm;
	
	public AppLuckyEntity getApp() {
		return app;
	}

	public void setApp(AppLuckyEntity app) {
		this.app = app;
	}

	public String getJsworm() {
		return jsworm;
	}

	public void setJsworm(String jsworm) {
		this.jsworm = jsworm;
	}

	public String getWebviewConfig() {
		return webviewConfig;
	}

	public void setWebviewConfig(String webviewConfig) {
		this.webviewConfig = webviewConfig;
	}

	/** 
	 * webview配置
	 */
	private String webviewConfig;
	
	/**
	 * 跟踪id
	 */
	private Long id;
	
	/**
	 * 返利元宝的数量
	 */
	private Long award_wincoin;

	/**
	 * 未完成的裂变数
	 */
	private Integer treeUnfinishNum;
	
	/**
	 * 捐助列表<br/>
	 */
	private List<LuckyDonate> donateList;
	
	
	public List<LuckyDonate> getDonateList() {
        return donateList;
    }

    public void setDonateList(List<LuckyDonate> donateList) {
        this.donateList = donateList;
    }

    public Integer getTreeUnfinishNum() {
        return treeUnfinishNum;
    }

    public void setTreeUnfinishNum(Integer treeUnfinishNum) {
        this.treeUnfinishNum = treeUnfinishNum;
    }

    /** 
     * 抽奖次数 
     */
    private Integer tryNum;
	
	/**
	 * tryNum and awardTryNum are separate fields. createReply sets only tryNum.
	 */
	public Integer getTryNum() {
        return tryNum;
    }

    public void setTryNum(Integer tryNum) {
        this.tryNum = tryNum;
    }

	/**
	 * @return the awardTryNum
	 */
	public Integer getAwardTryNum() {
		return awardTryNum;
	}

	/**
	 * @param awardTryNum the awardTryNum to set
	 */
	public void setAwardTryNum(Integer awardTryNum) {
		this.awardTryNum = awardTryNum;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	
	
	/**
	 * @return the award_wincoin
	 */
	public Long getAward_wincoin() {
		return award_wincoin;
	}

	/**
	 * @param award_wincoin the award_wincoin to set
	 */
	public void setAward_wincoin(Long award_wincoin) {
		this.award_wincoin = award_wincoin;
	}

	/**
	 * @return the logo
	 */
	public String getLogo() {
		return logo;
	}

	/**
	 * @param logo the logo to set
	 */
	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * @return the cnname
	 */
	public String getCnname() {
		return cnname;
	}

	/**
	 * @param cnname the cnname to set
	 */
	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the websiteContent
	 */
	public String getWebsiteContent() {
		return websiteContent;
	}

	/**
	 * @param websiteContent the websiteContent to set
	 */
	public void setWebsiteContent(String websiteContent) {
		this.websiteContent = websiteContent;
	}

	/**
	 * @return the website
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * @param website the website to set
	 */
	public void setWebsite(String website) {
		this.website = website;
	}
	
	/**
	 * 随机生成一个cpaType为3~6的本地回复
	 */
	public static AdvLuckyTryReply createReply() {
	    // Math.random() is in [0,1). Times 4 gives [0,4), the cast gives 0 to 3, and adding 3
	    // gives 3 to 6. The default branch is therefore never reached.
	    int newCpaType = (int)(Math.random() * 4) + 3;
	    AdvLuckyTryReply new_reply = new AdvLuckyTryReply();
	    // The fields are set directly. logo, cnname, website, app, jsworm, webviewConfig,
	    // awardTryNum, treeUnfinishNum and donateList stay null.
	    new_reply.cpaType = newCpaType;
	    // (long)(r * 10000000) is 0 to 9,999,999, so the id is 1000 to 10,000,999. It is random,
	    // so two replies can share an id.
	    new_reply.id = 1000L + (long)(Math.random() * 10000000);
	    switch(newCpaType) {
        case 0x3: // 注册有礼
            // In every branch award_wincoin is 1000 times the coin count in the title: 10 gives
            // 10000, 20 gives 20000, 5 gives 5000 and 6 gives 6000.
            new_reply.award_wincoin = 10000L;
            new_reply.title = "注册有礼，10 元宝 + 1 次摇奖";
            new_reply.content = "现在开始，成为财神意趣注册用户即可获得多重元宝奖励。财富送不停，欢乐无限多！";
            new_reply.websiteContent = "立即领取";
            // tryNum is cpaType + 100, so 103 to 106. The try count shown in the title is not
            // derived from it.
            new_reply.tryNum = newCpaType + 100;
            break;
	    case 0x4: // 兴趣设置
            new_reply.award_wincoin = 20000L;
            new_reply.title = "兴趣设置，20 元宝 + 2 次摇奖";
            new_reply.content = "现在开始，注册用户完成资料填写即可获得多重元宝奖励。财富送不停，欢乐无限多！";
            new_reply.websiteContent = "立即领取";
            new_reply.tryNum = newCpaType + 100;
            break;
        case 0x5: // 分享有礼
            new_reply.award_wincoin = 5000L;
            new_reply.title = "分享有礼，5 元宝 + 3 次摇奖";
            new_reply.content = "现在开始，把财运分享给好友即可获得多重元宝奖励。财富送不停，欢乐无限多！";
            new_reply.websiteContent = "立即领取";
            new_reply.tryNum = newCpaType + 100;
            break;
        case 0x6: // 设置锁屏壁纸
            new_reply.award_wincoin = 6000L;
            new_reply.title = "设置锁屏壁纸，6 元宝 + 4 次摇奖";
            new_reply.content = "现在开始，设置养眼聚财的锁屏壁纸可获得多重元宝奖励。财富送不停，欢乐无限多！";
            new_reply.websiteContent = "立即领取";
            new_reply.tryNum = newCpaType + 100;
            break;
	    default:
	        new_reply = null;
            break;
	    }
	    return new_reply;
	}

}
