/*
 * Holds the detail of one donation item as fields with matching getters and setters on top of
 * CommReply: identifiers, titles and image addresses, member and coin totals, a publish time,
 * detail text with a list of AssnDonateDetailImg, share data, and group state such as chat id,
 * size, limit, level, favorite flag, applications, member type and sign flag. Every field is a
 * reference type, so each is null until set, and the accessors neither copy nor check anything.
 */
package com.jaldania.user.action.param;

import com.jaldania.database.AssnDonateDetailImg;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * 捐助详情
 */
public class AssnDonateDetailReply extends CommReply{
	/**
	 * If instances pass through Java serialization, this fixed id keeps stored forms readable
	 * after field changes; altering it makes older stored forms fail to deserialize.
	 */
	private static final long serialVersionUID = -7422143233614241475L;
	
	/**
	 * Field names keep their underscores and the accessors follow them, as in getAssn_id, so
	 * renaming a field to camel case means renaming its accessor pair to match.
	 */
	private Long assn_id;
	private Long id;
	private String title;
	private String sub_title;
	private String head_img;
	private String title_img;
	private Long donate_members;
	private Long donate_coins;
	private String slogan;
	private String slogan_intr;
	
	private String actuator;
	/**
	 * Stored as a Long with no unit given here; it is null until set rather than 0.
	 */
	private Long publish_time;
	private String detail;
	
	private List<AssnDonateDetailImg> detailImg;
	private String share_url;
	private String share_img;

	/**
	 * The group fields below are String and Integer, so a missing value is null; compare or unbox
	 * them only after a null check.
	 */
	private String chatId;		// 聊天ID
	private Integer groupNum;   //当前组的人数
    private Integer maxMembers;// 最大成员数
	/**
	 * favorite and isSign are kept as Integer, not boolean, and nothing here fixes which numbers
	 * count as set.
	 */
	private Integer favorite;// 是否收藏
	private Integer groupLevel; // 组织等级
	
	private Integer groupApplys;
	
	private Integer orgMemType;
	private Integer isSign;
	public Integer getOrgMemType() {
        return orgMemType;
    }
    public void setOrgMemType(Integer orgMemType) {
        this.orgMemType = orgMemType;
    }
    public Integer getIsSign() {
        return isSign;
    }
    public void setIsSign(Integer isSign) {
        this.isSign = isSign;
    }
    public String getShare_url() {
		return share_url;
	}
	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
	public String getShare_img() {
		return share_img;
	}
	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}
	public Long getAssn_id() {
		return assn_id;
	}
	public void setAssn_id(Long assn_id) {
		this.assn_id = assn_id;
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
	public String getSub_title() {
		return sub_title;
	}
	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
	public String getHead_img() {
		return head_img;
	}
	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
	public String getTitle_img() {
		return title_img;
	}
	public void setTitle_img(String title_img) {
		this.title_img = title_img;
	}
	
	public Long getDonate_members() {
		return donate_members;
	}
	public void setDonate_members(Long donate_members) {
		this.donate_members = donate_members;
	}
	public Long getDonate_coins() {
		return donate_coins;
	}
	public void setDonate_coins(Long donate_coins) {
		this.donate_coins = donate_coins;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getSlogan_intr() {
		return slogan_intr;
	}
	public void setSlogan_intr(String slogan_intr) {
		this.slogan_intr = slogan_intr;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getActuator() {
		return actuator;
	}
	public void setActuator(String actuator) {
		this.actuator = actuator;
	}
	public Long getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(Long publish_time) {
		this.publish_time = publish_time;
	}
	/**
	 * Returns the stored list itself, so edits made by a caller change this reply's list too.
	 */
	public List<AssnDonateDetailImg> getDetailImg() {
		return detailImg;
	}
	public void setDetailImg(List<AssnDonateDetailImg> detailImg) {
		this.detailImg = detailImg;
	}
	public String getChatId() {
		return chatId;
	}
	public void setChatId(String chatId) {
		this.chatId = chatId;
	}
	public Integer getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(Integer groupNum) {
		this.groupNum = groupNum;
	}
	public Integer getMaxMembers() {
		return maxMembers;
	}
	public void setMaxMembers(Integer maxMembers) {
		this.maxMembers = maxMembers;
	}
	public Integer getFavorite() {
		return favorite;
	}
	public void setFavorite(Integer favorite) {
		this.favorite = favorite;
	}
	public Integer getGroupLevel() {
		return groupLevel;
	}
	public void setGroupLevel(Integer groupLevel) {
		this.groupLevel = groupLevel;
	}
	public Integer getGroupApplys() {
		return groupApplys;
	}
	public void setGroupApplys(Integer groupApplys) {
		this.groupApplys = groupApplys;
	}
	
}
