/*
 * Holds server-sent settings, task flags, counters and timestamps in the shared preferences file,
 * mostly as one setter and getter per key with synchronous commits. setServerTime2 keeps the
 * server's time and the device's elapsed-realtime tick at that moment, both in static fields and
 * in storage. The getters reload from storage while a static is still 0, so the pair survives a
 * process restart. The saveLast...Stamp methods record this server time, not the device clock.
 * Installed package names and start timestamps are kept as JSON arrays through fastjson, and a
 * stored value that fails to parse is blanked.
 */
package com.jaldania.appconfig;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.jaldania.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ServerConfig {


    public static void saveLastCheckAdvStamp() {
        // Uses the cached or stored server time, so the stamp is 0 if setServerTime2 has never run
        // on this device.
        PrefsHolder.getPrefs().edit().putLong("key_last_check_adv_stamp", getServerTime2()).commit();
    }

    public static void setCheckAdvDone(boolean isDone) {
        PrefsHolder.getPrefs().edit().putBoolean("key_check_adv_done", isDone).commit();
    }

    public static void setUpdateConfigDone(boolean isDone) {
        PrefsHolder.getPrefs().edit().putBoolean("key_update_config_done", isDone).commit();
    }

    public static void setUpdateBaseInfoDone(boolean isDone) {
        PrefsHolder.getPrefs().edit().putBoolean("key_update_base_info_done", isDone).commit();
    }

    public static void setUpdateMineInfoDone(boolean isDone) {
        PrefsHolder.getPrefs().edit().putBoolean("key_update_mine_info_done", isDone).commit();
    }

    public static void setSyncAdvNeed(boolean isNeed) {
        PrefsHolder.getPrefs().edit().putBoolean("key_sync_adv_need", isNeed).commit();
    }

    public static void setServerTime2(long serverTimeX) {
        serverTime = serverTimeX;
        // elapsedRealtime counts from device boot, so a stored tick can only be compared with
        // ticks taken before the next reboot.
        serverTick = SystemClock.elapsedRealtime();
        DebugLog.verbose("", "setServerTime() " + serverTime + "; " + dateFormat.format(serverTime) + "; localTick " + serverTick);
        // Time and tick go in two separate commits, time first, so a failure between them leaves
        // the new time stored alongside the previous tick.
        PrefsHolder.getPrefs().edit().putLong("key_server_time", serverTime).commit();
        PrefsHolder.getPrefs().edit().putLong("key_server_tick", serverTick).commit();
    }

    /**
     * Used only to format values for the verbose log lines, in the device's default time zone.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Zero means not loaded yet. The getters then read storage, which also yields 0 when nothing
     * was saved, so they keep reading storage on every call until a nonzero value exists.
     */
    private static long serverTick = 0l;
    private static long serverTime = 0l;

    public static Long getServerTick2() {
        if (0 == serverTick) {
            serverTick = PrefsHolder.getPrefs().getLong("key_server_tick", 0);
        }
        DebugLog.verbose("", "getServerTick() " + serverTick + "; " + dateFormat.format(serverTick));
        return serverTick;
    }

    public static Long getServerTime2() {
        if (0 == serverTime) {
            serverTime = PrefsHolder.getPrefs().getLong("key_server_time", 0);
        }

        // Logs on every call and formats the value as a date; a 0 value prints as the start of the
        // epoch in local time.
        DebugLog.verbose("", "getServerTime() " + serverTime + "; " + dateFormat.format(serverTime));
        return serverTime;
    }

    public static Long getLastCheckVersionAdvStamp() {
        // Reads 0 until saveLastCheckVersionAdvStamp has run; the config-info stamp below pairs
        // with its saver in the same way.
        return PrefsHolder.getPrefs().getLong("key_last_check_version_adv_stamp", 0);
    }

    public static void saveLastCheckVersionAdvStamp() {
        PrefsHolder.getPrefs().edit().putLong("key_last_check_version_adv_stamp", getServerTime2()).commit();
    }

    public static Long getLastUpdateConfigInfoAdvStamp() {
        return PrefsHolder.getPrefs().getLong("key_last_update_config_info_adv_stamp", 0);
    }

    public static void saveLastUpdateConfigInfoAdvStamp() {
        PrefsHolder.getPrefs().edit().putLong("key_last_update_config_info_adv_stamp", getServerTime2()).commit();
    }

    public static void saveLastUpdatePushAdvStamp() {
        PrefsHolder.getPrefs().edit().putLong("key_last_update_push_adv_stamp", getServerTime2()).commit();
    }

    public static void setNewVersionPrompt(boolean newPrompt) {
        PrefsHolder.getPrefs().edit().putBoolean("key_new_version_prompt", newPrompt).commit();
    }

    public static boolean isNewVersionPrompt() {
        // Reads true until setNewVersionPrompt(false) is stored; the login prompt flag below has
        // the same default.
        return PrefsHolder.getPrefs().getBoolean("key_new_version_prompt", true);
    }


    public static void setLoginPrompt(boolean toSet) {
        PrefsHolder.getPrefs().edit().putBoolean("key_login_prompt", toSet).commit();
    }

    public static boolean isLoginPrompt() {
        return PrefsHolder.getPrefs().getBoolean("key_login_prompt", true);
    }

    /**
     * Adds a package to the saved list of installed panning apps, skipping duplicates.
     * @param packageName
     */
    public static void addPanningInstalledApp(String packageName) {
        // A null list means nothing was saved or the saved text could not be parsed, so a new list
        // is started.
        List<String> currentAppList = getPanningInstalledApps();
        if (null == currentAppList) {
            currentAppList = new ArrayList<>();
        } else {
            // A package already in the list returns early without writing, so adding the same name
            // twice stores it once.
            if (currentAppList.contains(packageName)) {
                return;
            }
        }

        currentAppList.add(packageName);
        // The whole list is rewritten as one JSON array each time, for example ["a.b","c.d"].
        PrefsHolder.getPrefs().edit().putString("key_panning_installed_app", JSON.toJSONString(currentAppList)).commit();
    }

    public static void recordStartTimestamp() {
        List<Long> startList = getLastStartTimestamps();
        if (null == startList) {
            startList = new ArrayList<>();
        }

        // Uses the device clock, unlike the server-time stamps elsewhere in this class.
        startList.add(System.currentTimeMillis());
        // Keeps the newest 30 entries by dropping from the front: after a 31st start is added the
        // oldest entry is removed, leaving 30.
        while (startList.size() > 30) {
            startList.remove(0);
        }

        PrefsHolder.getPrefs().edit().putString("key_last_start_timestamp", JSON.toJSONString(startList)).commit();
    }

    public static List<Long> getLastStartTimestamps() {
        String strStartTimeForJson = PrefsHolder.getPrefs().getString("key_last_start_timestamp", "");
        List<Long> startList = null;
        // An empty string means nothing was saved, and null is returned instead of an empty list,
        // so callers must handle null.
        if (!strStartTimeForJson.isEmpty()) {
            try {
                startList = JSON.parseArray(strStartTimeForJson, Long.class);
            }
            catch (Exception ex) {
                // Text that is not a JSON array of numbers is overwritten with an empty string, so
                // the next read returns null and the next record starts a fresh list.
                PrefsHolder.getPrefs().edit().putString("key_last_start_timestamp", "").commit();
            }
        }

        return startList;
    }

    public static List<String> getPanningInstalledApps() {
        String strForJson = PrefsHolder.getPrefs().getString("key_panning_installed_app", "");
        List<String> installedApps = null;
        if (!strForJson.isEmpty()) {
            try {
                installedApps = JSON.parseArray(strForJson, String.class);
            }
            catch (Exception ex) {
                // The same reset on unreadable text applies to the installed-app list.
                PrefsHolder.getPrefs().edit().putString("key_panning_installed_app", "").commit();
            }
        }

        return installedApps;
    }

    public static void setAlarmTriggerCount(int toSet) {
        // Only a get and a set exist for this counter, so raising it takes a read followed by a
        // separate write.
        PrefsHolder.getPrefs().edit().putInt("key_alarm_trigger_count", toSet).commit();
    }

    public static int getAlarmTriggerCount() {
        return PrefsHolder.getPrefs().getInt("key_alarm_trigger_count", 0);
    }

    public static void setShowSuggestion(int suggestion) {
        PrefsHolder.getPrefs().edit().putInt("key_show_suggestion", suggestion).commit();
    }

    public static void setUserType(String type) {
        PrefsHolder.getPrefs().edit().putString("key_user_type", type).commit();
    }

    public static String getUserType() {
        // Falls back to "experience" when no user type was saved.
        return PrefsHolder.getPrefs().getString("key_user_type", "experience");
    }

    public static void setTitleCharity(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_title_charity", toSet).commit();
    }

    public static void setTitleBrand(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_title_brand", toSet).commit();
    }

    public static void setTitleWealth(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_title_wealth", toSet).commit();
    }

    public static void setTaskRecommend(boolean toSet) {
        PrefsHolder.getPrefs().edit().putBoolean("key_task_recommend", toSet).commit();
    }

    public static void setTaskDonate(boolean toSet) {
        PrefsHolder.getPrefs().edit().putBoolean("key_task_donate", toSet).commit();
    }

    public static void setTaskProfile(boolean toSet) {
        PrefsHolder.getPrefs().edit().putBoolean("key_task_profile", toSet).commit();
    }

    public static void setInviteUrl(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_invite_url", toSet).commit();
    }

    public static void setInviteSmsContent(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_invite_sms_content", toSet).commit();
    }

    public static void setInviteWeixinTitle(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_invite_weixin_title", toSet).commit();
    }

    public static void setInviteWeixinContent(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_invite_weixin_content", toSet).commit();
    }

    public static void setMiddleHints(String[] hints) {
        // A null array leaves the saved value unchanged.
        if (null != hints) {
            String result = "";
            for (int i = 0; i < hints.length; ++i) {
                // Each hint is followed by '&', including the last, so {"a","b"} is stored as
                // "a&b&" and an empty array as an empty string.
                result += hints[i] + "&";
            }
            PrefsHolder.getPrefs().edit().putString("key_middle_hints", result).commit();
        }
    }

    public static void setBackgroundUpdateTimeDuration(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_background_update_time_duration", toSet).commit();
    }

    public static void setBackgroundUpdateTimeOffset(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_background_update_time_offset", toSet).commit();
    }

    public static void setDurationLimit(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_duration_limit", toSet).commit();
    }

    public static void setGrade(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_grade", toSet).commit();
    }

    public static void setDuration(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_duration", toSet).commit();
    }

    public static void setServerAppVersion(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_server_app_version", toSet).commit();
    }

    public static void setIsRef(Integer toSet) {
        // The boxed Integer is unboxed for putInt, so a null argument throws NullPointerException
        // before anything is written.
        PrefsHolder.getPrefs().edit().putInt("key_is_ref", toSet).commit();
    }

    public static void setRefInviteCode(Long toSet) {
        // This and the following boxed Long setters unbox their argument in the same way, so null
        // throws; setWinCoinCount is the setter that skips null instead.
        PrefsHolder.getPrefs().edit().putLong("key_ref_invite_code", toSet).commit();
    }

    public static void setRefearnCoin(Long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_refearn_coin", toSet).commit();
    }

    public static void setBerefearnCoin(Long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_berefearn_coin", toSet).commit();
    }

    public static void setRegearnCoin(Long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_regearn_coin", toSet).commit();
    }

    public static void setGoldpoolCoinDouble(double toSet) {
        // Stored as fixed point with three decimals. The value is rounded to the nearest unit, so
        // 12.3456 becomes 12346 and reads back as 12.346.
        Long v = Math.round(toSet * 1000);
        PrefsHolder.getPrefs().edit().putLong("key_goldpool_coin_double", v).commit();
    }

    public static void setTryluckyConsumBean(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_trylucky_consum_bean", toSet).commit();
    }

    public static void setBrandLightUpConsumBean(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_brand_light_up_consum_bean", toSet).commit();
    }

    public static void setBrandRelightUpConsumBean(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_brand_relight_up_consum_bean", toSet).commit();
    }

    public static void setBrandLightUpHoldTime(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_brand_light_up_hold_time", toSet).commit();
    }

    public static void setRecommendVersion(Long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_recommend_version", toSet).commit();
    }

    public static void setConvertCoinMinLimit(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_convert_coin_min_limit", toSet).commit();
    }

    public static void setDonateTotalSize(int toSet) {
        PrefsHolder.getPrefs().edit().putInt("key_donate_total_size", toSet).commit();
    }

    public static void setGroupTotalSize(int toSet) {
        // getGroupTotalSize reads this same key string, so the setter and getter must be changed
        // together.
        PrefsHolder.getPrefs().edit().putInt("key_grounp_total_size", toSet).commit();
    }

    public static long getWinCoinCount() {
        return PrefsHolder.getPrefs().getLong("key_win_coin_count", 0);
    }

    public static void setWinCoinCount(Long toSet) {
        // A null count is ignored and leaves the saved value as it was.
        if (null != toSet) {
            PrefsHolder.getPrefs().edit().putLong("key_win_coin_count", toSet).commit();
        }
    }

    public static void setWinBeanCount(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_win_bean_count", toSet).commit();
    }

    public static int getDonateTotalSize() {
        return PrefsHolder.getPrefs().getInt("key_donate_total_size", 0);
    }

    public static int getGroupTotalSize() {
        return PrefsHolder.getPrefs().getInt("key_grounp_total_size", 0);
    }

    public static void setDonatePeopleNumber(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_donate_people_number", toSet).commit();
    }

    public static void setGroupPeopleNumber(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_group_people_number", toSet).commit();
    }

    public static long getDonatePeopleNumber() {
        return PrefsHolder.getPrefs().getLong("key_donate_people_number", 0);
    }

    public static long getGroupPeopleNumber() {
        return PrefsHolder.getPrefs().getLong("key_group_people_number", 0);
    }

    public static void setYesterdayCount(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_yesterday_count", toSet).commit();
    }

    public static boolean isSyncAdvNeed() {
        // Each done or need flag here reads false until its setter has stored true.
        return PrefsHolder.getPrefs().getBoolean("key_sync_adv_need", false);
    }

    public static boolean isUpdateConfigDone() {
        return PrefsHolder.getPrefs().getBoolean("key_update_config_done", false);
    }

    public static boolean isUpdateMineInfoDone() {
        return PrefsHolder.getPrefs().getBoolean("key_update_mine_info_done", false);
    }

    public static boolean isUpdateBaseInfoDone() {
        return PrefsHolder.getPrefs().getBoolean("key_update_base_info_done", false);
    }

    public static boolean isCheckAdvDone() {
        return PrefsHolder.getPrefs().getBoolean("key_check_adv_done", false);
    }

    public static int getServerAppVersion() {
        return PrefsHolder.getPrefs().getInt("key_server_app_version", 0);
    }

    public static String getInviteUrl() {
        return PrefsHolder.getPrefs().getString("key_invite_url", "");
    }

    public static String getInviteSmsContent() {
        return PrefsHolder.getPrefs().getString("key_invite_sms_content", "");
    }

    public static String getInviteWeixinTitle() {
        return PrefsHolder.getPrefs().getString("key_invite_weixin_title", "");
    }

    public static String getInviteWeixinContent() {
        return PrefsHolder.getPrefs().getString("key_invite_weixin_content", "");
    }

	public static long getRefInviteCode() {
		// Defaults to 0 when no invite code was saved; getIsRef likewise reads 0.
		return PrefsHolder.getPrefs().getLong("key_ref_invite_code", 0);
	}

	public static int getIsRef() {
		return PrefsHolder.getPrefs().getInt("key_is_ref", 0);
	}

	public static Long getRefearnCoin() {
		// Returned boxed, but the value is never null, because getLong always yields a number or
		// the default 0.
		return PrefsHolder.getPrefs().getLong("key_refearn_coin", 0);
	}

	public static Long getBerefearnCoin() {
		return PrefsHolder.getPrefs().getLong("key_berefearn_coin", 0);
	}

	public static Long getRegearnCoin() {
		// Falls back to 10000 rather than 0 when nothing was saved.
		return PrefsHolder.getPrefs().getLong("key_regearn_coin", 10000);
	}

	public static double getGoldpoolCoinDouble() {
		Long v = PrefsHolder.getPrefs().getLong("key_goldpool_coin_double", 0);
		// The value is kept in thousandths by setGoldpoolCoinDouble, so 12346 gives 12.346, and
		// nothing saved gives 0.0.
		return v.longValue() / 1000.0;
	}

	public static Long getRecommendVersion() {
		return PrefsHolder.getPrefs().getLong("key_recommend_version", 0);
	}
}
