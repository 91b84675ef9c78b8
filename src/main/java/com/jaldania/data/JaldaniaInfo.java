/*
 * Stores the app's persisted settings, counters, flags and timestamps in one shared preferences
 * store obtained from PreferenceBase.getmPreferences(), through paired static getters and setters
 * that each read or write one fixed key. Getters return a built-in default when a key has never
 * been written, and setters write with commit(). The server clock is also cached in two static
 * fields: setServerTime records a server time together with the local elapsed-realtime tick at
 * that moment, and the timestamp setters stamp their keys with that cached server time rather than
 * the device clock. A few values need encoding: list values are stored as JSON strings through
 * fastjson, the middle hints as one '&'-joined string, and the gold pool as a long count of
 * thousandths.
 */
package com.jaldania.data;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so there is no instance state; each accessor fetches the preferences
 * object again on every call and keeps no reference to it.
 */
public class JaldaniaInfo {
	/**
	 * The string values, not the constant names, are what land in storage, so changing any value
	 * makes earlier saved data unreachable under the new key and the getter falls back to its
	 * default.
	 */
	private static final String KEY_GRADE = "key_grade";
	private static final String KEY_DURATION = "key_duration";
	private static final String KEY_DURATION_LIMITI = "key_duration_limit";
	private static final String KEY_TITLE_CHARITY = "key_title_charity";
	private static final String KEY_TITLE_WEALTH = "key_title_wealth";
	private static final String KEY_TITLE_BRAND = "key_title_brand";
	private static final String KEY_ALL_WND_MAX = "key_all_wnd_max";
	private static final String KEY_BRAND_LIGHTUP_WND = "key_brand_light_up_wnd";
	private static final String KEY_CHARITY_LIGHTUP_WND = "key_charity_light_up_wnd";
	private static final String KEY_BRAND_LIGHTUP_HOLD_TIME = "key_brand_light_up_hold_time";
	private static final String KEY_BRAND_LIGHTUP_CONSUM_BEAN = "key_brand_light_up_consum_bean";
	private static final String KEY_BRAND_RELIGHTUP_CONSUM_BEAN = "key_brand_relight_up_consum_bean";
	private static final String KEY_TRYLUCKY_CONSUM_BEAN = "key_trylucky_consum_bean";
	private static final String KEY_WIN_BEAN_COUNT = "key_win_bean_count";
	private static final String KEY_WIN_COIN_COUNT = "key_win_coin_count";
	private static final String KEY_CONVERT_COIN_MIN_LIMIT = "key_convert_coin_min_limit";
	private static final String KEY_INVITE_URL = "key_invite_url";
	private static final String KEY_INVITE_SMS_CONTENT = "key_invite_sms_content";
	private static final String KEY_INVITE_WEIXIN_TITLE = "key_invite_weixin_title";
	private static final String KEY_INVITE_WEIXIN_CONTENT = "key_invite_weixin_content";

	private static final String KEY_SIGN_DAYS = "key_sign_days";
	private static final String KEY_SIGN_DAYS_MAX = "key_sign_days_max";
	private static final String KEY_TASK_RECOMMEND = "key_task_recommend";
	private static final String KEY_TASK_DONATE = "key_task_donate";
	private static final String KEY_TASK_PROFILE = "key_task_profile";
	/**
	 * The stored key string is spelled differently from the constant name; data already saved
	 * lives under exactly this string.
	 */
	private static final String KEY_GROUP_TOTAL_SIZE = "key_grounp_total_size";
	private static final String KEY_DONATE_TOTAL_SIZE = "key_donate_total_size";

	private static final String KEY_GOLDPOOLCOIN_DOUBLE = "key_goldpool_coin_double";
	private static final String KEY_ISREF = "key_is_ref";
	private static final String KEY_REF_CODE = "key_ref_invite_code";
	private static final String KEY_SYNC_ADV_NEED = "key_sync_adv_need";
	private static final String KEY_UPDATE_ALARM_FLAG = "key_update_alarm_flag";
	private static final String KEY_ALARM_TRIGGER_COUNT = "key_alarm_trigger_count";
	private static final String KEY_BG_UPDATE_TIME_DURATION = "key_background_update_time_duration";
	private static final String KEY_BG_UPDATE_TIME_OFFSET = "key_background_update_time_offset";

	private static final String KEY_PROMPT_BRAND = "key_prompt_brand";
	private static final String KEY_PROMPT_CHARITY = "key_prompt_charity";
	private static final String KEY_PROMPT_TASK = "key_prompt_task";
	private static final String KEY_PROMPT_MSG = "key_prompt_msg";

	private static final String KEY_PROMPT_ACHIEVE_SQUARE = "key_prompt_achieve_square";
	private static final String KEY_PROMPT_ACHIEVE_FRIEND = "key_prompt_achieve_friend";
	private static final String KEY_PROMPT_ACHIEVE_MINE = "key_prompt_achieve_mine";

	private static final String KEY_PROMPT_CONTENT_CHARITY = "key_prompt_content_charity";
	private static final String KEY_PROMPT_CONTENT_BRAND = "key_prompt_content_brand";

	private static final String KEY_LAST_UPDATE_ADV_TIMESTAMP = "key_last_update_adv_stamp";
	private static final String KEY_LAST_UPDATE_PUSH_ADV_TIMESTAMP = "key_last_update_push_adv_stamp";
	private static final String KEY_LAST_CHECK_ADV_TIMESTAMP = "key_last_check_adv_stamp";
	private static final String KEY_LAST_GETONE_ADV_TIMESTAMP = "key_last_getone_adv_stamp";
	private static final String KEY_LAST_CHECK_VERSION_TIMESTAMP = "key_last_check_version_adv_stamp";
	private static final String KEY_LAST_UPDATE_CONFIG_INFO_TIMESTAMP = "key_last_update_config_info_adv_stamp";
	private static final String KEY_LAST_UPDATE_MINE_COLLECTION_TIMESTAMP = "key_last_update_mine_collection_stamp";
	private static final String KEY_SERVER_TIME = "key_server_time";
	private static final String KEY_SERVER_TICK = "key_server_tick";

	private static final String KEY_SET_PASSWORD_PROMPT = "key_set_password_prompt";
	private static final String KEY_NEW_VERSION_PROMPT = "key_new_version_prompt";
	private static final String KEY_REMOTE_VERSION_CODE = "key_server_app_version";

	private static final String KEY_UPDATE_CONFIG_DONE = "key_update_config_done";
	private static final String KEY_UPDATE_MINE_INFO_DONE = "key_update_mine_info_done";
	private static final String KEY_LAST_START_TIMESTAMP = "key_last_start_timestamp";
	private static final String KEY_UPDATE_BASE_INFO_DONE = "key_update_base_info_done";
	private static final String KEY_CHECK_ADV_DONE = "key_check_adv_done";
	/**
	 * Unlike its neighbours this key string is upper case; it backs getReloginFlag and
	 * setReloginFlag.
	 */
	private static final String KEY_221_FLAG = "KEY_221_FLAG";

	private static final String KEY_REG_EARN_COIN = "key_regearn_coin";
	private static final String KEY_REF_EARN_COIN = "key_refearn_coin";
	private static final String KEY_BE_REF_EARN_COIN = "key_berefearn_coin";

	private static final String KEY_RECOMMEND_VERSION = "key_recommend_version";
	private static final String KEY_SHOW_SUGGESTION = "key_show_suggestion";

	private static final String KEY_LAST_UNITION_LIST_TIMESTAMP = "key_last_unition_list_stamp";
	private static final String KEY_LAST_DONATE_LIST_TIMESTAMP = "key_last_donate_list_stamp";

	private static final String KEY_YESTERDAY_COUNT = "key_yesterday_count";
	private static final String KEY_USER_CONSTELL = "key_user_constell";
	private static final String KEY_MIDDLE_HINTS = "key_middle_hints";

	private static final String KEY_NO_WIFI_PROMPT = "key_no_wifi_prompt";
	private static final String KEY_LOGIN_PROMPT = "key_login_prompt";

	private static final String KEY_DONATE_PEOPLE_NUMBER = "key_donate_people_number";
	private static final String KEY_GROUP_PEOPLE_NUMBER = "key_group_people_number";

	private static final String KEY_PANNING_INSTALLED_APP = "key_panning_installed_app";

	/**
	 * Caps the start-timestamp list kept by setLastStartTimestamp: once it grows past 30 entries
	 * the oldest are dropped.
	 */
	public static final int LAST_MAX = 30;
	private static final String KEY_LUCKY_ID_ADV_CHOICE = "key_lucky_id_adv_choice";
	private static final String KEY_LUCKY_FLAG_ADV_CHOICE = "key_lucky_flag_adv_choice";
	private static final String KEY_LUCKY_ID_PHONE_REG = "key_lucky_id_phone_register";
	private static final String KEY_LUCKY_FLAG_PHONE_REG = "key_lucky_flag_phone_register";
	private static final String KEY_LUCKY_ID_SHARE = "key_lucky_id_share";
	private static final String KEY_LUCKY_FLAG_SHARE = "key_lucky_flag_share";
	private static final String KEY_LUCKY_ID_USER_INFO = "key_lucky_id_user_info";
	private static final String KEY_LUCKY_FLAG_USER_INFO = "key_lucky_flag_user_info";
	/**
	 * In-memory copy of the last server time; 0 means not yet loaded, which makes getServerTime
	 * read it from preferences.
	 */
	private static long mServerTime = 0;
	/**
	 * SystemClock.elapsedRealtime() value captured when mServerTime was last set; 0 again means
	 * not loaded yet.
	 */
	private static long mServerTick = 0;

	/**
	 * Used only to render millisecond values as local date strings in the trace log lines of the
	 * server-time methods.
	 */
	private static SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static int getGrade() {
		// Returns 0 when no grade has been stored.
		return PreferenceBase.getmPreferences().getInt(KEY_GRADE, 0);
	}

	public static void setGrade(int grade) {
		// commit() writes synchronously on the calling thread and returns a success boolean that
		// this setter and all the others below ignore.
		PreferenceBase.getmPreferences().edit().putInt(KEY_GRADE, grade).commit();
	}

	public static long getDuration() {
		// The stored long is returned as-is; its unit is not fixed here, and 0 is the default.
		return PreferenceBase.getmPreferences().getLong(KEY_DURATION, 0);
	}

	public static void setDuration(long duration) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_DURATION, duration).commit();
	}

	public static long getDurationLimit() {
		return PreferenceBase.getmPreferences().getLong(KEY_DURATION_LIMITI, 0);
	}

	public static void setDurationLimit(long duration_limit) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_DURATION_LIMITI, duration_limit).commit();
	}

	public static String getTitleCharity() {
		return PreferenceBase.getmPreferences().getString(KEY_TITLE_CHARITY, "");
	}

	public static void setTitleCharity(String title) {
		PreferenceBase.getmPreferences().edit().putString(KEY_TITLE_CHARITY, title).commit();
	}

	public static String getTitleWealth() {
		return PreferenceBase.getmPreferences().getString(KEY_TITLE_WEALTH, "");
	}

	public static void setTitleWealth(String title) {
		PreferenceBase.getmPreferences().edit().putString(KEY_TITLE_WEALTH, title).commit();
	}

	public static String getTitleBrand() {
		return PreferenceBase.getmPreferences().getString(KEY_TITLE_BRAND, "");
	}

	public static void setTitleBrand(String title) {
		PreferenceBase.getmPreferences().edit().putString(KEY_TITLE_BRAND, title).commit();
	}

	public static int getAllWndMax() {
		// This and the other window counts below default to 0 until the server value has been
		// stored.
		return PreferenceBase.getmPreferences().getInt(KEY_ALL_WND_MAX, 0);
	}

	public static void setAllWndMax(int number) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_ALL_WND_MAX, number).commit();

	}

	public static int getBrandLightUpWnd() {
		return PreferenceBase.getmPreferences().getInt(KEY_BRAND_LIGHTUP_WND, 0);
	}

	public static void setBrandLightUpWnd(int number) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_BRAND_LIGHTUP_WND, number).commit();
	}

	public static int getCharityLightUpWnd() {
		return PreferenceBase.getmPreferences().getInt(KEY_CHARITY_LIGHTUP_WND, 0);
	}

	public static void setCharityLightUpWnd(int number) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_CHARITY_LIGHTUP_WND, number).commit();
	}

	public static int getBrandLightUpHoldTime() {
		return PreferenceBase.getmPreferences().getInt(KEY_BRAND_LIGHTUP_HOLD_TIME, 0);
	}

	public static void setBrandLightUpHoldTime(int time) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_BRAND_LIGHTUP_HOLD_TIME, time).commit();
	}

	public static long getBrandLightUpConsumBean() {
		// Bean costs are kept as long; a missing key reads as 0, which the caller cannot tell
		// apart from a genuine zero cost.
		return PreferenceBase.getmPreferences().getLong(KEY_BRAND_LIGHTUP_CONSUM_BEAN, 0);
	}

	public static void setBrandLightUpConsumBean(long bean) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_BRAND_LIGHTUP_CONSUM_BEAN, bean).commit();
	}

	public static long getBrandReLightUpConsumBean() {
		return PreferenceBase.getmPreferences().getLong(KEY_BRAND_RELIGHTUP_CONSUM_BEAN, 0);
	}

	public static void setBrandReLightUpConsumBean(long bean) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_BRAND_RELIGHTUP_CONSUM_BEAN, bean).commit();
	}

	public static long getTryLuckyConsumBean() {
		return PreferenceBase.getmPreferences().getLong(KEY_TRYLUCKY_CONSUM_BEAN, 0);
	}

	public static void setTryLuckyConsumBean(long bean) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_TRYLUCKY_CONSUM_BEAN, bean).commit();
	}

	public static long getWinBeanCount() {
		return PreferenceBase.getmPreferences().getLong(KEY_WIN_BEAN_COUNT, 0);
	}

	public static void setWinBeanCount(long bean) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_WIN_BEAN_COUNT, bean).commit();
	}

	public static long getWinCoinCount() {
		return PreferenceBase.getmPreferences().getLong(KEY_WIN_COIN_COUNT, 0);
	}

	/**
	 * Takes a boxed Long so that a null from the caller leaves the previously stored coin count
	 * untouched instead of failing on unboxing.
	 */
	public static void setWinCoinCount(Long coin) {
		if (coin != null) {
			PreferenceBase.getmPreferences().edit().putLong(KEY_WIN_COIN_COUNT, coin).commit();
		}
	}

	public static long getConvertCoinMinLimit() {
		return PreferenceBase.getmPreferences().getLong(KEY_CONVERT_COIN_MIN_LIMIT, 0);
	}

	public static void setConvertCoinMinLimit(long coin) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_CONVERT_COIN_MIN_LIMIT, coin).commit();
	}

	public static String getInviteUrl() {
		// Text settings default to the empty string, never null, so callers can use the result
		// without a null check.
		return PreferenceBase.getmPreferences().getString(KEY_INVITE_URL, "");
	}

	public static void setInviteUrl(String url) {
		PreferenceBase.getmPreferences().edit().putString(KEY_INVITE_URL, url).commit();
	}

	public static String getInviteSmsContent() {
		return PreferenceBase.getmPreferences().getString(KEY_INVITE_SMS_CONTENT, "");
	}

	public static void setInviteSmsContent(String content) {
		PreferenceBase.getmPreferences().edit().putString(KEY_INVITE_SMS_CONTENT, content).commit();
	}

	public static String getInviteWeixinTitle() {
		return PreferenceBase.getmPreferences().getString(KEY_INVITE_WEIXIN_TITLE, "");
	}

	public static void setInviteWeixinTitle(String title) {
		PreferenceBase.getmPreferences().edit().putString(KEY_INVITE_WEIXIN_TITLE, title).commit();
	}

	public static String getInviteWeixinContent() {
		return PreferenceBase.getmPreferences().getString(KEY_INVITE_WEIXIN_CONTENT, "");
	}

	public static void setInviteWeixinContent(String content) {
		PreferenceBase.getmPreferences().edit().putString(KEY_INVITE_WEIXIN_CONTENT, content).commit();
	}

	public static int getSignDays() {
		return PreferenceBase.getmPreferences().getInt(KEY_SIGN_DAYS, 0);
	}

	public static void setSignDays(int days) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_SIGN_DAYS, days).commit();
	}

	public static int getSignMaxDays() {
		return PreferenceBase.getmPreferences().getInt(KEY_SIGN_DAYS_MAX, 0);
	}

	public static void setSignMaxDays(int max_days) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_SIGN_DAYS_MAX, max_days).commit();
	}

	public static boolean getTaskRecommendFlag() {
		// Task flags start false, so a task counts as not done until setTaskDonateFlag-style
		// setters write true.
		return PreferenceBase.getmPreferences().getBoolean(KEY_TASK_RECOMMEND, false);
	}

	public static void setTaskRecommendFlag(boolean recommend) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_TASK_RECOMMEND, recommend).commit();
	}

	public static boolean getTaskDonateFlag() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_TASK_DONATE, false);
	}

	public static void setTaskDonateFlag(boolean finish) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_TASK_DONATE, finish).commit();
	}

	public static boolean getTaskProfileFlag() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_TASK_PROFILE, false);
	}

	public static void setTaskProfileFlag(boolean finish) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_TASK_PROFILE, finish).commit();
	}

	public static boolean getReloginFlag() {
		// Defaults to true, so before anything has been written this reports that a relogin is
		// needed.
		return PreferenceBase.getmPreferences().getBoolean(KEY_221_FLAG, true);
	}

	public static void setReloginFlag(boolean need) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_221_FLAG, need).commit();
	}

	public static int getBGUpdateTimeDuration() {
		// Defaults to 60 when unset; the offset getter below uses the same default, and the unit
		// of both is decided by their callers.
		return PreferenceBase.getmPreferences().getInt(KEY_BG_UPDATE_TIME_DURATION, 60);
	}

	public static void setBGUpdateTimeDuration(int duration) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_BG_UPDATE_TIME_DURATION, duration).commit();
	}

	public static int getBGUpdateTimeOffset() {
		return PreferenceBase.getmPreferences().getInt(KEY_BG_UPDATE_TIME_OFFSET, 60);
	}

	public static void setBGUpdateTimeOffset(int offset) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_BG_UPDATE_TIME_OFFSET, offset).commit();
	}

	public static int getUpdateAlarmFlag() {
		// An int flag rather than a boolean; 0 is returned when unset, and the meaning of other
		// values is left to callers.
		return PreferenceBase.getmPreferences().getInt(KEY_UPDATE_ALARM_FLAG, 0);
	}

	public static void setUpdateAlarmFlag(int flag) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_UPDATE_ALARM_FLAG, flag).commit();
	}

	public static int getAlarmTriggerCount() {
		return PreferenceBase.getmPreferences().getInt(KEY_ALARM_TRIGGER_COUNT, 0);
	}

	public static void setAlarmTriggerCount(int count) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_ALARM_TRIGGER_COUNT, count).commit();
	}

	public static int getPromptBrand() {
		// Prompt counters and flags for each section default to 0.
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_BRAND, 0);
	}

	public static void setPromptBrand(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_BRAND, prompt).commit();
	}

	public static int getPromptCharity() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_CHARITY, 0);
	}

	public static void setPromptCharity(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_CHARITY, prompt).commit();
	}

	public static int getPromptTask() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_TASK, 0);
	}

	public static void setPromptTask(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_TASK, prompt).commit();
	}

	public static int getPromptMsg() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_MSG, 0);
	}

	public static void setPromptMsg(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_MSG, prompt).commit();
	}

	public static int getPromptAchieveSquare() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_ACHIEVE_SQUARE, 0);
	}

	public static void setPromptAchieveSquare(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_ACHIEVE_SQUARE, prompt).commit();
	}

	public static int getPromptAchieveFriend() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_ACHIEVE_FRIEND, 0);
	}

	public static void setPromptAchieveFriend(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_ACHIEVE_FRIEND, prompt).commit();
	}

	public static int getPromptAchieveMine() {
		return PreferenceBase.getmPreferences().getInt(KEY_PROMPT_ACHIEVE_MINE, 0);
	}

	public static void setPromptAchieveMine(int prompt) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_PROMPT_ACHIEVE_MINE, prompt).commit();
	}

	public static String getPromptContentCharity() {
		return PreferenceBase.getmPreferences().getString(KEY_PROMPT_CONTENT_CHARITY, "");
	}

	public static void setPromptContentCharity(String content) {
		PreferenceBase.getmPreferences().edit().putString(KEY_PROMPT_CONTENT_CHARITY, content).commit();
	}

	public static String getPromptContentBrand() {
		return PreferenceBase.getmPreferences().getString(KEY_PROMPT_CONTENT_BRAND, "");
	}

	public static void setPromptContentBrand(String content) {
		PreferenceBase.getmPreferences().edit().putString(KEY_PROMPT_CONTENT_BRAND, content).commit();
	}

	public static Long getLastUpdatePushAdvTimeStamp() {
		// Returns a boxed Long; 0 means the matching setter has never run.
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_UPDATE_PUSH_ADV_TIMESTAMP, 0l);
	}

	public static void setLastUpdatePushAdvTimeStamp() {
		// Stamps with the cached server time, not the device clock; if no server time was ever
		// stored, getServerTime returns 0 and 0 is written here.
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_UPDATE_PUSH_ADV_TIMESTAMP, JaldaniaInfo.getServerTime())
				.commit();
	}

	public static Long getLastCheckAdvTimeStamp() {
		// Like the other last-timestamp getters, 0 on first run, which lets a comparison against
		// server time treat the check as long overdue.
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_CHECK_ADV_TIMESTAMP, 0l);
	}

	public static void setLastCheckAdvTimeStamp() {
		// Same stamping rule as setLastUpdatePushAdvTimeStamp: the value is whatever getServerTime
		// last cached.
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_CHECK_ADV_TIMESTAMP, JaldaniaInfo.getServerTime())
				.commit();
	}

	public static Long getLastUpdateAdvTimeStamp() {
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_UPDATE_ADV_TIMESTAMP, 0l);
	}

	public static void setLastUpdateAdvTimeStamp() {
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_UPDATE_ADV_TIMESTAMP, JaldaniaInfo.getServerTime())
				.commit();
	}

	public static Long getLastCheckVersionTimeStamp() {
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_CHECK_VERSION_TIMESTAMP, 0l);
	}

	public static void setLastCheckVersionTimeStamp() {
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_CHECK_VERSION_TIMESTAMP, JaldaniaInfo.getServerTime())
				.commit();
	}

	public static Long getLastUpdateConfigInfoTimeStamp() {
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_UPDATE_CONFIG_INFO_TIMESTAMP, 0l);
	}

	public static void setLastUpdateConfigInfoTimeStamp() {
		PreferenceBase.getmPreferences().edit()
				.putLong(KEY_LAST_UPDATE_CONFIG_INFO_TIMESTAMP, JaldaniaInfo.getServerTime()).commit();
	}

	public static Long getLastUpdateMyCollectionTimeStamp() {
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_UPDATE_MINE_COLLECTION_TIMESTAMP, 0l);
	}

	public static void setLastUpdateMyCollectionTimeStamp() {
		PreferenceBase.getmPreferences().edit()
				.putLong(KEY_LAST_UPDATE_MINE_COLLECTION_TIMESTAMP, JaldaniaInfo.getServerTime()).commit();
	}

	/**
	 * Returns the server time as of the last setServerTime call, not the current time: after
	 * setServerTime(1000) at tick 5000, this keeps returning 1000 however long afterwards it is
	 * asked. The lazy load only happens while the field is 0, so when the stored value is also 0
	 * preferences are read again on every call.
	 */
	public static Long getServerTime() {
		if (mServerTime == 0) {
			mServerTime = PreferenceBase.getmPreferences().getLong(KEY_SERVER_TIME, 0l);
		}

		// Logs on every call, formatting the millisecond value as a local date string.
		Trace.v("", "getServerTime() " + mServerTime + "; " + simpleFormat.format(mServerTime));
		return mServerTime;
	}

	/**
	 * Returns the elapsedRealtime tick recorded with the server time; elapsedRealtime() minus this
	 * value gives the milliseconds passed since that server time was received, valid only within
	 * the same boot since elapsedRealtime restarts from zero at boot.
	 */
	public static Long getServerTick() {
		if (mServerTick == 0) {
			mServerTick = PreferenceBase.getmPreferences().getLong(KEY_SERVER_TICK, 0l);
		}

		// The tick is milliseconds since boot, so the formatted date in this log line is not a
		// calendar moment.
		Trace.v("", "getServerTick() " + mServerTick + "; " + simpleFormat.format(mServerTick));
		return mServerTick;
	}

	/**
	 * The memory fields are updated first so that getServerTime and getServerTick see the new pair
	 * at once, without reading preferences; the tick is taken at call time, so call this as soon
	 * as the server time arrives.
	 */
	public static void setServerTime(long time) {
		mServerTime = time;
		mServerTick = SystemClock.elapsedRealtime();

		Trace.v("", "setServerTime() " + mServerTime + "; " + simpleFormat.format(mServerTime) + "; localTick " + mServerTick);
		// Persisting both values lets a later process reload the pair lazily, since the static
		// fields start at 0 after a restart.
		PreferenceBase.getmPreferences().edit().putLong(KEY_SERVER_TIME, mServerTime).commit();
		PreferenceBase.getmPreferences().edit().putLong(KEY_SERVER_TICK, mServerTick).commit();
	}

	public static boolean getPasswordSetPromptFlag() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_SET_PASSWORD_PROMPT, false);
	}

	public static void setPasswordSetPromptFlag(boolean done) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_SET_PASSWORD_PROMPT, done).commit();
	}

	public static boolean getNewVersionPromptFlag() {
		// Defaults to true, so the new-version prompt is wanted until something stores false.
		return PreferenceBase.getmPreferences().getBoolean(KEY_NEW_VERSION_PROMPT, true);
	}

	public static void setNewVersionPromptFlag(boolean need) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NEW_VERSION_PROMPT, need).commit();
	}

	public static long getRefCode() {
		return PreferenceBase.getmPreferences().getLong(KEY_REF_CODE, 0);
	}

	public static void setRefCode(Long code) {
		// The Long parameter is unboxed by putLong, so passing null throws NullPointerException;
		// the same holds for setIsRef and the coin and version setters below that take boxed
		// types.
		PreferenceBase.getmPreferences().edit().putLong(KEY_REF_CODE, code).commit();
	}

	public static int getIsRef() {
		return PreferenceBase.getmPreferences().getInt(KEY_ISREF, 0);
	}

	public static void setIsRef(Integer isRef) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_ISREF, isRef).commit();
	}

	// the gold pool is stored in thousandths
	public static double getGoldPool() {
		// Integer thousandths are turned back into a double by dividing by 1000.0, for example a
		// stored 12346 gives 12.346; an unset key gives 0.0.
		Long returnCoin = PreferenceBase.getmPreferences().getLong(KEY_GOLDPOOLCOIN_DOUBLE, 0l);
		return (returnCoin / 1000.0);
	}

	/**
	 * The value is rounded to the nearest thousandth. For example, 12.3456 saves as 12346 and
	 * -1.2345 saves as -1234. Values beyond about 9.2e15 do not fit in the long.
	 */
	public static void setGoldPool(double coin) {
		// Math.round of NaN yields 0, so a NaN input is saved as a pool of 0.
		Long saveCoin = Math.round(coin * 1000);
		PreferenceBase.getmPreferences().edit().putLong(KEY_GOLDPOOLCOIN_DOUBLE, saveCoin).commit();
	}

	public static boolean getSyncSelectedAdvFlag() {
		// Defaults to false, meaning no sync of the selected items is requested until set.
		return PreferenceBase.getmPreferences().getBoolean(KEY_SYNC_ADV_NEED, false);
	}

	public static void setSyncSelectedAdvFlag(boolean need) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_SYNC_ADV_NEED, need).commit();
	}

	public static boolean getUpdateConfigDone() {
		// These done flags all start false on a fresh install and stay as last written across
		// restarts.
		return PreferenceBase.getmPreferences().getBoolean(KEY_UPDATE_CONFIG_DONE, false);
	}

	public static void setUpdateConfigDone(boolean done) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_UPDATE_CONFIG_DONE, done).commit();
	}

	public static boolean getUpdateMineInfoDone() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_UPDATE_MINE_INFO_DONE, false);
	}

	public static void setUpdateMineInfoDone(boolean done) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_UPDATE_MINE_INFO_DONE, done).commit();
	}

	public static boolean getUpdateBaseInfoDone() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_UPDATE_BASE_INFO_DONE, false);
	}

	public static void setUpdateBaseInfoDone(boolean done) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_UPDATE_BASE_INFO_DONE, done).commit();
	}

	public static boolean getCheckAdvDone() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_CHECK_ADV_DONE, false);
	}

	public static void setCheckAdvDone(boolean done) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_CHECK_ADV_DONE, done).commit();
	}

	public static void setRemoteVersionCode(int versionCode) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_REMOTE_VERSION_CODE, versionCode).commit();
	}

	public static int getRemoteVersionCode() {
		// Returns 0 when no remote version code has been stored, which is lower than any real
		// version code.
		return PreferenceBase.getmPreferences().getInt(KEY_REMOTE_VERSION_CODE, 0);
	}

	public static Long getRegEarnCoin() {
		// The only coin getter with a nonzero default: 10000 is returned until a value is stored.
		return PreferenceBase.getmPreferences().getLong(KEY_REG_EARN_COIN, 10000l);
	}

	public static void setRegEarnCoin(Long coin) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_REG_EARN_COIN, coin).commit();
	}

	public static Long getRefEarnCoin() {
		// Referral coin amounts default to 0 when unset.
		return PreferenceBase.getmPreferences().getLong(KEY_REF_EARN_COIN, 0l);
	}

	public static void setRefEarnCoin(Long coin) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_REF_EARN_COIN, coin).commit();
	}

	public static Long getBeRefEarnCoin() {
		return PreferenceBase.getmPreferences().getLong(KEY_BE_REF_EARN_COIN, 0l);
	}

	public static void setBeRefEarnCoin(Long coin) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_BE_REF_EARN_COIN, coin).commit();
	}

	public static Long getRecommendVersion() {
		// Stored as a long; 0 until a recommend version has been written.
		return PreferenceBase.getmPreferences().getLong(KEY_RECOMMEND_VERSION, 0l);
	}

	public static void setRecommendVersion(Long version) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_RECOMMEND_VERSION, version).commit();
	}

	public static int getShowSuggestion() {
		// An int rather than a boolean; 0 when never set.
		return PreferenceBase.getmPreferences().getInt(KEY_SHOW_SUGGESTION, 0);
	}

	public static void setShowSuggestion(int showSuggest) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_SHOW_SUGGESTION, showSuggest).commit();
	}

	public static Long getLastDonateListTimeStamp() {
		// Unlike the server-stamped timestamps above, these two list timestamps are written with
		// whatever time the caller passes in.
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_DONATE_LIST_TIMESTAMP, 0l);
	}

	public static void setLastDonateListTimeStamp(long time) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_DONATE_LIST_TIMESTAMP, time).commit();
	}

	public static Long getLastUnitionListTimeStamp() {
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_UNITION_LIST_TIMESTAMP, 0l);
	}

	public static void setLastUnitionListTimeStamp(long time) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_UNITION_LIST_TIMESTAMP, time).commit();
	}

	public static long getYesterdayCount() {
		// Defaults to 0 when no count for the previous day has been stored.
		return PreferenceBase.getmPreferences().getLong(KEY_YESTERDAY_COUNT, 0l);

	}

	public static void setYesterdayCount(long coin) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_YESTERDAY_COUNT, coin).commit();
	}

	public static String[] getMiddleHints() {
		// Uses null as the default so that "never stored" can be told apart from an empty stored
		// string.
		String hints = PreferenceBase.getmPreferences().getString(KEY_MIDDLE_HINTS, null);
		// Stays null, and is returned as null, when no hints were ever saved.
		String[] hintArray = null;
		// The regex "\\&" matches a literal '&'; String.split drops trailing empty strings, so the
		// trailing '&' written by setMiddleHints adds no empty last element. For example stored
		// "a&b&" comes back as ["a", "b"], while a stored "" comes back as one empty string [""].
		if (hints != null)
			hintArray = hints.split("\\&");
		return hintArray;

	}

	public static void setMiddleHints(String[] hints) {
		// A null array leaves the previous hints in place rather than clearing them.
		if (hints != null) {
			String hint = "";
			for (int i = 0; i < hints.length; i++) {
				// Each hint is followed by '&', so {"a", "b"} is stored as "a&b&". A hint that
				// itself contains '&' comes back from getMiddleHints as several elements, and a
				// null element is stored as the text "null".
				hint += hints[i] + "&";
			}
			PreferenceBase.getmPreferences().edit().putString(KEY_MIDDLE_HINTS, hint).commit();
		}
	}

	public static boolean getNoWiFiPromptFlag() {
		// Defaults to true, so the no-WiFi prompt shows until something stores false; the login
		// prompt below follows the same rule.
		return PreferenceBase.getmPreferences().getBoolean(KEY_NO_WIFI_PROMPT, true);
	}

	public static void setNoWiFiPromptFlag(boolean need) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NO_WIFI_PROMPT, need).commit();
	}

	public static boolean getLoginPromptFlag() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_LOGIN_PROMPT, true);
	}

	public static void setLoginPromptFlag(boolean need) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_LOGIN_PROMPT, need).commit();
	}

	public static int getDonateTotalSize() {
		// Total sizes for the donate and group lists default to 0 until stored.
		return PreferenceBase.getmPreferences().getInt(KEY_DONATE_TOTAL_SIZE, 0);
	}

	public static void setDonateTotalSize(int size) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_DONATE_TOTAL_SIZE, size).commit();
	}

	public static int getGroupTotalSize() {
		return PreferenceBase.getmPreferences().getInt(KEY_GROUP_TOTAL_SIZE, 0);
	}

	public static void setGroupTotalSize(int size) {
		PreferenceBase.getmPreferences().edit().putInt(KEY_GROUP_TOTAL_SIZE, size).commit();
	}

	public static long getDonatePeopleNumber() {
		// People counts are longs and default to 0 until stored.
		return PreferenceBase.getmPreferences().getLong(KEY_DONATE_PEOPLE_NUMBER, 0);
	}

	public static void setDonatePeopleNumber(long number) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_DONATE_PEOPLE_NUMBER, number).commit();
	}

	public static long getGroupPeopleNumber() {
		return PreferenceBase.getmPreferences().getLong(KEY_GROUP_PEOPLE_NUMBER, 0);
	}

	public static void setGroupPeopleNumber(long number) {
		PreferenceBase.getmPreferences().edit().putLong(KEY_GROUP_PEOPLE_NUMBER, number).commit();
	}

	public static List<String> getInstalledPanningApp() {
		// Stays null both when nothing is stored and when the stored JSON cannot be parsed, so
		// callers must handle null.
		List<String> listApp = null;
		String json = PreferenceBase.getmPreferences().getString(KEY_PANNING_INSTALLED_APP, "");
		if (!json.isEmpty()) {
			try {
				listApp = JSON.parseArray(json, String.class);
			} catch (Exception e) {
				// Unparsable JSON is cleared so later calls see an empty string and return null
				// without trying the same bad text again.
				PreferenceBase.getmPreferences().edit().putString(KEY_PANNING_INSTALLED_APP, "").commit();
			}
		}
		return listApp;
	}

	/**
	 * Read-modify-write over the JSON list: the current list is loaded, the name appended, and the
	 * whole list written back.
	 */
	public static void addInstalledPanningApp(String packageName) {
		List<String> list = JaldaniaInfo.getInstalledPanningApp();
		// With nothing stored or a cleared bad value, this starts a fresh list, so the package
		// becomes the only entry.
		if (list == null) {
			list = new ArrayList<String>();
		}
		else if (list.contains(packageName)) {
			return;
		}
		
		list.add(packageName);
		// Serializes the whole list as a JSON array of strings in insertion order, the form
		// getInstalledPanningApp parses back.
		String json = JSON.toJSONString(list);
		PreferenceBase.getmPreferences().edit().putString(KEY_PANNING_INSTALLED_APP, json).commit();
	}

	public static List<Long> getLastStartTimestamp() {
		// Stays null when nothing is stored or the stored JSON cannot be parsed.
		List<Long> listTimestamp = null;
		String json = PreferenceBase.getmPreferences().getString(KEY_LAST_START_TIMESTAMP, "");
		if (!json.isEmpty()) {
			try {
				listTimestamp = JSON.parseArray(json, Long.class);
			} catch (Exception e) {
				// Clears unparsable data so the next setLastStartTimestamp starts a fresh list
				// instead of failing on the same text.
				PreferenceBase.getmPreferences().edit().putString(KEY_LAST_START_TIMESTAMP, "").commit();
			}
		}
		return listTimestamp;
	}

	/**
	 * Appends the current time to the stored history of start times, oldest first, keeping at most
	 * LAST_MAX entries.
	 */
	public static void setLastStartTimestamp() {
		List<Long> list = JaldaniaInfo.getLastStartTimestamp();
		if (list == null) {
			list = new ArrayList<Long>();
		}
		// Uses the device wall clock from System.currentTimeMillis(), not the cached server time
		// used by the other timestamp setters.
		list.add(System.currentTimeMillis());
		// Removes from the front, where the oldest entries sit: with 30 stored, adding the 31st
		// removes index 0, leaving the newest 30.
		while (list.size() > LAST_MAX) {
			list.remove(0);
		}
		// The trimmed list is written back as a JSON array of longs, the form
		// getLastStartTimestamp parses.
		String json = JSON.toJSONString(list);
		PreferenceBase.getmPreferences().edit().putString(KEY_LAST_START_TIMESTAMP, json).commit();
	}



}
