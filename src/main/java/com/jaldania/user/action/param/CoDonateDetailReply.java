/*
 * Reply describing one donation item in full: text fields for the titles, slogan and detail, image
 * references, Long counters and a publish time, a list of CoDonateDetailImg records, sharing
 * fields and an Integer favorite marker. Each field is set on its own through its setter. Nothing
 * here derives one value from another, so the producer must fill every field it wants sent; unset
 * fields remain null.
 */
package com.jaldania.user.action.param;

import com.jaldania.database.CoDonateDetailImg;
import com.jaldania.user.net.CommReply;

import java.util.List;

public class CoDonateDetailReply extends CommReply {
	
	/**
	 * Separate from commonweal_id below; the class keeps both Long ids and does not link them.
	 */
	private Long id;
	// 标题
	private String title;
	// 副标题
	private String sub_title;
	// 主办方头像
	private String head_img;
	// 宣传主图
	private String title_img;
	// 参与人数
	private Long donate_members;
	// 初始人币
	private Long donate_coins;
	// 公益口号
	private String slogan;
	// 口号说明
	private String slogan_intr;
	// 详情
	private String detail;
	// 执行人
	private String actuator;
	// 发布时间
	private Long publish_time;
	//详情图集合
	private List<CoDonateDetailImg> detailImg;
	/**
	 * Carried alongside id with no rule tying the two; CoDonateSetRequest sends a field of the
	 * same name.
	 */
	private Long commonweal_id;
	// 分享url
	private String share_url;
	// 分享图片
	private String share_img;
	// 是否收藏
	private Integer favorite;
	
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
	public Long getCommonweal_id() {
		return commonweal_id;
	}
	public void setCommonweal_id(Long commonweal_id) {
		this.commonweal_id = commonweal_id;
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
	 * Returns the same list instance that was passed to setDetailImg, so edits by a caller change
	 * this reply.
	 */
	public List<CoDonateDetailImg> getDetailImg() {
		return detailImg;
	}
	public void setDetailImg(List<CoDonateDetailImg> detailImg) {
		this.detailImg = detailImg;
	}
	/**
	 * An Integer rather than a boolean, so it is null when the producer never sets it; the values
	 * it takes are decided by the caller.
	 */
	public Integer getFavorite() {
		return favorite;
	}
	public void setFavorite(Integer favorite) {
		this.favorite = favorite;
	}
	
	
}
