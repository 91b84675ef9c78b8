/*
 * Receives the reply to the request that SessionManager.updateConfigInfo queues and turns it into
 * process-wide settings in ServerConfig. A session-expired result reports failure with no reply.
 * Otherwise, the reply counts as successful only when both its result code and its reply code are
 * 0. On success, each non-null field overwrites the matching setting, null fields leave the
 * earlier value in place, and the listener then gets the reply. The completion flag is set before
 * the listener runs, so the listener already sees the new settings.
 */
package com.jaldania.account;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AppInitInfoReply;
import com.jaldania.user.net.CommReply;

/**
 * Handles the app config reply: copies the server parameters into ServerConfig, marks the config
 * updated and notifies the listener of the updateConfigInfo call that sent the request.
 */
class AppInitCallback implements ResponseListener { 
	
	/**
	 * Kept with the listener for each request; the response handling below never reads it.
	 */
	final SessionManager session;
	/**
	 * Receiver of the outcome; may be null, in which case the reply is applied but nobody is told.
	 */
	final LoginCallback listener;
	
	AppInitCallback(SessionManager session, LoginCallback listener){
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
		// session 过期
		if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
			// An expired session gives no usable reply, so the listener gets false and null
			// instead of a cast reply.
			boolean result = false;

			if (listener != null) {
				listener.onResult(result, null);
			}
		} else {
			// Assumes any non-expired reply to this request is an AppInitInfoReply; any other type
			// would throw ClassCastException here.
			AppInitInfoReply appInitReply = (AppInitInfoReply) reply;
			// Both codes must be 0; for example, result 0 with reply 1 skips every setter below
			// and reports failure with the reply.
			if (appInitReply.getResultCode() == 0
					&& appInitReply.getReplyCode() == 0) { // 为0 成功
				// save server parameters
				if (appInitReply.getUserType() != null) {
					ServerConfig.setUserType(appInitReply.getUserType());
				}
				if (appInitReply.getGrade() != null) {
					// Narrowed to int because the setter takes a primitive; the null check above
					// prevents an unboxing NullPointerException.
					ServerConfig.setGrade(appInitReply.getGrade().intValue());
				}
				if (appInitReply.getDuration() != null) {
					ServerConfig.setDuration(appInitReply.getDuration());
				}
				if (appInitReply.getDurationLength() != null) {
					ServerConfig.setDurationLimit(appInitReply.getDurationLength());
				}
				if (appInitReply.getAwardBrand() != null) {
					ServerConfig.setTitleBrand(appInitReply.getAwardBrand());
				}
				if (appInitReply.getAwardCharity() != null) {
					ServerConfig.setTitleCharity(appInitReply.getAwardCharity());
				}
				if (appInitReply.getAwardTreasure() != null) {
					ServerConfig.setTitleWealth(appInitReply.getAwardTreasure());
				}
				if (appInitReply.getBizLightUpCostWinbean() != null) {
					ServerConfig.setBrandLightUpConsumBean(appInitReply
							.getBizLightUpCostWinbean());
				}
				if (appInitReply.getBizLightUpHoldTime() != null) {
					ServerConfig.setBrandLightUpHoldTime(appInitReply
							.getBizLightUpHoldTime());
				}
				if (appInitReply.getBizReLightUpCostWinbean() != null) {
					ServerConfig.setBrandRelightUpConsumBean(appInitReply
							.getBizReLightUpCostWinbean());
				}
				if (appInitReply.getTryLuckyCostWinbean() != null) {
					ServerConfig.setTryluckyConsumBean(appInitReply
							.getTryLuckyCostWinbean());
				}
				if (appInitReply.getDonateType() != null) {
					// Any positive value turns the task on and 0 or negative turns it off; for
					// example, 2 gives true and 0 gives false.
					ServerConfig.setTaskDonate(appInitReply.getDonateType() > 0);
				}
				if (appInitReply.getUserInfoType() != null) {
					ServerConfig.setTaskProfile(appInitReply.getUserInfoType() > 0);
				}
				if (appInitReply.getFriendType() != null) {
					ServerConfig.setTaskRecommend(appInitReply.getFriendType() > 0);
				}
				if (appInitReply.getWinBean() != null){
					ServerConfig.setWinBeanCount(appInitReply.getWinBean());
				}
				if (appInitReply.getWinCoin() != null){
					ServerConfig.setWinCoinCount(appInitReply.getWinCoin());
				}
				if (appInitReply.getMinConvertWinCoin() != null){
					ServerConfig.setConvertCoinMinLimit(appInitReply.getMinConvertWinCoin());
				}
				if (appInitReply.getInviteUrl() != null){
					ServerConfig.setInviteUrl(appInitReply.getInviteUrl());
				}
				if (appInitReply.getInviteSms() != null){
					ServerConfig.setInviteSmsContent(appInitReply.getInviteSms());
				}
				if (appInitReply.getInviteWeixinContent() != null){
					ServerConfig.setInviteWeixinContent(appInitReply.getInviteWeixinContent());
				}
				if (appInitReply.getInviteWeixinTitle() != null){
					ServerConfig.setInviteWeixinTitle(appInitReply.getInviteWeixinTitle());
				}
				if (appInitReply.getUpdateOffset() != null){
					ServerConfig.setBackgroundUpdateTimeOffset(appInitReply.getUpdateOffset());
				}
				if (appInitReply.getUpdateTimer() != null){
					ServerConfig.setBackgroundUpdateTimeDuration(appInitReply.getUpdateTimer());
				}
				if (appInitReply.getRefCode() != null){
					ServerConfig.setRefInviteCode(appInitReply.getRefCode());
				}
				if (appInitReply.getIsRef() != null){
					ServerConfig.setIsRef(appInitReply.getIsRef());
				}
				if (appInitReply.getGoldPoolCoin() != null){
					// Converted to a primitive double for the setter, after the null check.
					ServerConfig.setGoldpoolCoinDouble(appInitReply.getGoldPoolCoin().doubleValue());
				}
				if (appInitReply.getRegEarnCoin() != null){
					ServerConfig.setRegearnCoin(appInitReply.getRegEarnCoin());
				}
				if (appInitReply.getRefEarnCoin() != null){
					ServerConfig.setRefearnCoin(appInitReply.getRefEarnCoin());
				}
				if (appInitReply.getBeRefEarnCoin() != null){
					ServerConfig.setBerefearnCoin(appInitReply.getBeRefEarnCoin());
				}
				if (appInitReply.getShowSuggest() != null){
					ServerConfig.setShowSuggestion(appInitReply.getShowSuggest());
				}
				if (appInitReply.getYesterdayEarnCoin() != null){
					ServerConfig.setYesterdayCount(appInitReply.getYesterdayEarnCoin());
				}
				if (appInitReply.getMiddleHints() != null){
					ServerConfig.setMiddleHints(appInitReply.getMiddleHints());
				}
				// Set only after every field above is saved. updateConfigInfo clears it first, so
				// true means this reply was fully applied.
				ServerConfig.setUpdateConfigDone(true);
				// Records the time of this successful update alongside the done flag.
				ServerConfig.saveLastUpdateConfigInfoAdvStamp();

				if (listener != null) {
					// The listener receives the same reply whose fields were just copied, so it
					// can read values that were not saved.
					listener.onResult(true, appInitReply);
				}
			} else {
				if (listener != null) {
					// On server-side failure the reply is still passed, so the listener can
					// inspect its codes and message.
					listener.onResult(false, appInitReply);
				}
			}
		}
	}
	
}
