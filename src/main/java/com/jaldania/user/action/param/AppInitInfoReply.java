/*
 * Holds the values a client receives at app start-up: coin and bean amounts, invite texts, profile
 * details and tuning numbers. It extends CommReply and has no logic of its own. A producer fills
 * fields through the setters, and a reader takes them back through the getters. No field is
 * derived from, checked against or kept in step with another, so each one must be set on its own.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * Every field is boxed and null until set, so unboxing any getter result into a primitive can
 * throw NullPointerException.
 */
public class AppInitInfoReply extends CommReply{
	/**
	 * yesterdayEarnCoin, regEarnCoin, refEarnCoin and beRefEarnCoin are separate Long amounts. No
	 * total is stored or computed, so a reader adding them must handle null in each.
	 */
	private Long yesterdayEarnCoin;
	private Long regEarnCoin;

	private Long refEarnCoin;
	private Long beRefEarnCoin;
	/**
	 * goldPoolCoin is the only Double. The other coin amounts are Long, so mixing them in
	 * arithmetic widens to double and can lose exactness on large values.
	 */
	private Double goldPoolCoin;
	/**
	 * isRef is an Integer, not a boolean. A truth test must compare its value and handle null.
	 */
	private Integer isRef;
	/**
	 * refCode is a Long, so a code with leading zeros cannot keep them.
	 */
	private Long refCode;
	/**
	 * The four invite strings are independent. Nothing here places inviteUrl inside inviteSms or
	 * the WeChat texts, so changing one leaves the others as they were.
	 */
	private String inviteSms;
	private String inviteWeixinTitle;
	private String inviteWeixinContent;
	private String inviteUrl;
	/**
	 * 元宝数
	 */
	private Long winCoin;
	/**
	 * 最小提现元宝
	 */
	private Long minConvertWinCoin;
	/**
	 * constell is a free String with no check on its value.
	 */
	private String constell;
	/**
	 * gender is an Integer code, while userType is a String, so the two are compared differently.
	 */
	private Integer gender;
	private String nickname;
	private String avatar;
	private String userType;
	/**
	 * grade is an Integer, while duration and durationLength are Long. No relation between
	 * duration and durationLength is enforced.
	 */
	private Integer grade;
	private Long duration;
	private Long durationLength;
	/**
	 * awardBrand, awardCharity and awardTreasure are plain Strings with no parsing or format
	 * check.
	 */
	private String awardBrand;
	private String awardCharity;
	private String awardTreasure;
	/**
	 * The three light-up and lucky-try costs are Long, but bizLightUpHoldTime is an Integer.
	 * Nothing here compares any cost with the winBean balance, so a caller needing that check must
	 * do it and handle null on both sides.
	 */
	private Long bizLightUpCostWinbean;
	private Integer bizLightUpHoldTime;
	private Long bizReLightUpCostWinbean;
	private Long tryLuckyCostWinbean;
	/**
	 * donateType, userInfoType and friendType are Integer codes. No set of allowed values is
	 * defined in this class.
	 */
	private Integer donateType;
	private Integer userInfoType;
	private Integer friendType;
	private Long winBean;
	/**
	 * updateOffset and updateTimer are Integers with no unit or range defined here.
	 */
	private Integer updateOffset;
	private Integer updateTimer;
	private Integer showSuggest;
	/**
	 * middleHints is an array held by reference and null until set.
	 */
	private String[] middleHints;
	
	/**
	 * The avatar accessors sit before the others, out of field order. Bean properties come from
	 * method names, so their position changes nothing.
	 */
	public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public Long getYesterdayEarnCoin() {
		return yesterdayEarnCoin;
	}
	public void setYesterdayEarnCoin(Long yesterdayEarnCoin) {
		this.yesterdayEarnCoin = yesterdayEarnCoin;
	}
	public Long getRegEarnCoin() {
		return regEarnCoin;
	}
	public void setRegEarnCoin(Long regEarnCoin) {
		this.regEarnCoin = regEarnCoin;
	}
	public Long getRefEarnCoin() {
		return refEarnCoin;
	}
	public void setRefEarnCoin(Long refEarnCoin) {
		this.refEarnCoin = refEarnCoin;
	}
	public Long getBeRefEarnCoin() {
		return beRefEarnCoin;
	}
	public void setBeRefEarnCoin(Long beRefEarnCoin) {
		this.beRefEarnCoin = beRefEarnCoin;
	}
	
	public Double getGoldPoolCoin() {
		return goldPoolCoin;
	}
	public void setGoldPoolCoin(Double goldPoolCoin) {
		this.goldPoolCoin = goldPoolCoin;
	}
	/**
	 * The getter is getIsRef, so a getter-based mapper sees the property as isRef. Renaming either
	 * the getter or the setter changes that key.
	 */
	public Integer getIsRef() {
		return isRef;
	}
	public void setIsRef(Integer isRef) {
		this.isRef = isRef;
	}
	public Long getRefCode() {
		return refCode;
	}
	public void setRefCode(Long refCode) {
		this.refCode = refCode;
	}
	public String getInviteSms() {
		return inviteSms;
	}
	public void setInviteSms(String inviteSms) {
		this.inviteSms = inviteSms;
	}
	public String getInviteWeixinTitle() {
		return inviteWeixinTitle;
	}
	public void setInviteWeixinTitle(String inviteWeixinTitle) {
		this.inviteWeixinTitle = inviteWeixinTitle;
	}
	public String getInviteWeixinContent() {
		return inviteWeixinContent;
	}
	public void setInviteWeixinContent(String inviteWeixinContent) {
		this.inviteWeixinContent = inviteWeixinContent;
	}
	public String getInviteUrl() {
		return inviteUrl;
	}
	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}
	public Long getWinCoin() {
		return winCoin;
	}
	public void setWinCoin(Long winCoin) {
		this.winCoin = winCoin;
	}
	public Long getMinConvertWinCoin() {
		return minConvertWinCoin;
	}
	public void setMinConvertWinCoin(Long minConvertWinCoin) {
		this.minConvertWinCoin = minConvertWinCoin;
	}
	public String getConstell() {
		return constell;
	}
	public void setConstell(String constell) {
		this.constell = constell;
	}
	public Integer getGender() {
		return gender;
	}
	public void setGender(Integer gender) {
		this.gender = gender;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
    public String getUserType() {
        return userType;
    }
    public void setUserType(String userType) {
        this.userType = userType;
    }
	
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public Long getDuration() {
		return duration;
	}
	public void setDuration(Long duration) {
		this.duration = duration;
	}
	public Long getDurationLength() {
		return durationLength;
	}
	public void setDurationLength(Long durationLength) {
		this.durationLength = durationLength;
	}
	public String getAwardBrand() {
		return awardBrand;
	}
	public void setAwardBrand(String awardBrand) {
		this.awardBrand = awardBrand;
	}
	public String getAwardCharity() {
		return awardCharity;
	}
	public void setAwardCharity(String awardCharity) {
		this.awardCharity = awardCharity;
	}
	public String getAwardTreasure() {
		return awardTreasure;
	}
	public void setAwardTreasure(String awardTreasure) {
		this.awardTreasure = awardTreasure;
	}
	public Long getBizLightUpCostWinbean() {
		return bizLightUpCostWinbean;
	}
	public void setBizLightUpCostWinbean(Long bizLightUpCostWinbean) {
		this.bizLightUpCostWinbean = bizLightUpCostWinbean;
	}
	public Integer getBizLightUpHoldTime() {
		return bizLightUpHoldTime;
	}
	public void setBizLightUpHoldTime(Integer bizLightUpHoldTime) {
		this.bizLightUpHoldTime = bizLightUpHoldTime;
	}
	public Long getBizReLightUpCostWinbean() {
		return bizReLightUpCostWinbean;
	}
	public void setBizReLightUpCostWinbean(Long bizReLightUpCostWinbean) {
		this.bizReLightUpCostWinbean = bizReLightUpCostWinbean;
	}
	public Long getTryLuckyCostWinbean() {
		return tryLuckyCostWinbean;
	}
	public void setTryLuckyCostWinbean(Long tryLuckyCostWinbean) {
		this.tryLuckyCostWinbean = tryLuckyCostWinbean;
	}
	public Integer getDonateType() {
		return donateType;
	}
	public void setDonateType(Integer donateType) {
		this.donateType = donateType;
	}
	public Integer getUserInfoType() {
		return userInfoType;
	}
	public void setUserInfoType(Integer userInfoType) {
		this.userInfoType = userInfoType;
	}
	public Integer getFriendType() {
		return friendType;
	}
	public void setFriendType(Integer friendType) {
		this.friendType = friendType;
	}
	public Long getWinBean() {
		return winBean;
	}
	public void setWinBean(Long winBean) {
		this.winBean = winBean;
	}
	public Integer getUpdateOffset() {
		return updateOffset;
	}
	public void setUpdateOffset(Integer updateOffset) {
		this.updateOffset = updateOffset;
	}
	public Integer getUpdateTimer() {
		return updateTimer;
	}
	public void setUpdateTimer(Integer updateTimer) {
		this.updateTimer = updateTimer;
	}
	public Integer getShowSuggest() {
		return showSuggest;
	}
	public void setShowSuggest(Integer showSuggest) {
		this.showSuggest = showSuggest;
	}
	/**
	 * Returns the stored array itself, not a copy, so a change a caller makes to its elements
	 * shows up in this reply.
	 */
	public String[] getMiddleHints() {
		return middleHints;
	}
	/**
	 * Keeps the caller's array without copying. Later edits to that array change what
	 * getMiddleHints returns.
	 */
	public void setMiddleHints(String[] middleHints) {
		this.middleHints = middleHints;
	}
}
