/*
 * Persists bookkeeping values for log uploads: upload times per key, the last UID, heartbeat start
 * time, tick and length, a sign-in upload time and a one-way branch-info flag. Upload times are
 * stored as strings and parsed back, so a bad or missing value reads as null instead of throwing,
 * while the heartbeat and sign-in values are plain longs that default to 0.
 */
package com.jaldania.data;

import com.jaldania.util.Trace;

public class LogInfo {
	/**
	 * Long flag values for the branch-info state, which is stored as a long.
	 */
	public static final long FLAG_FALSE = 0;
	public static final long FLAG_TRUE = 1;
	private static final String TAG = "LogInfo";	
	private static final String KEY_PREV_UPLOAD_TIME = "key_prev_upload_time";
	private static final String KEY_UID = "key_last_uid";
	/**
	 * Default for getUid, so an unset UID reads as null.
	 */
	private static final String UID_NULL = null;
	private static final String KEY_HB_START_TIME = "key_hb_start_time";
	private static final String KEY_HB_START_TICK = "key_hb_start_tick";
	private static final String KEY_HB_TIME_LEN = "key_hb_time_len";
	private static final String KEY_SIGNIN_UPLOAD_TIME = "key_signin_upload_time";
	private final static String KEY_BRANCH_INFO_UPLOAD_OK = "key_branch_info_upload_ok";
	
	public static Long getPrevUploadTime()
	{
		return getPrevUploadTime(KEY_PREV_UPLOAD_TIME);
	}
	
	public static void setPrevUploadTime(Long prevUploadTime)
	{
		setPrevUploadTime(KEY_PREV_UPLOAD_TIME, prevUploadTime);
	}
	
	/**
	 * Returns null for a null or empty key, no stored value, an empty stored value, or text
	 * Long.parseLong rejects (which is logged); a stored "12345" returns 12345.
	 */
	public static Long getPrevUploadTime(String strKey)
	{
		Long prevUploadTime = null;
		if(strKey != null && strKey.length() > 0)
		{
			String strPrevUploadTime = PreferenceBase.getmPreferences().getString(strKey, null);
			if(strPrevUploadTime != null && !strPrevUploadTime.isEmpty())
			{
				prevUploadTime = null;
				try {
					prevUploadTime = Long.parseLong(strPrevUploadTime);
				} catch (NumberFormatException e) {
					Trace.e(TAG, "getPrevUploadTime error - " + e.toString());
				}
			}
		}
		return prevUploadTime;
	}
	
	/**
	 * Does nothing when the time is null or the key is null or empty; the value is written as its
	 * decimal string so getPrevUploadTime can parse it back.
	 */
	public static void setPrevUploadTime(String strKey, Long prevUploadTime)
	{
		if(prevUploadTime != null && strKey != null && strKey.length() > 0)
		{
			PreferenceBase.getmPreferences().edit().putString(strKey, prevUploadTime.toString())
			.commit();
		}
	}
	
	public static String getUid()
	{
		return PreferenceBase.getmPreferences().getString(KEY_UID, UID_NULL);
	}
	
	public static void setUid(String strUid)
	{
		PreferenceBase.getmPreferences().edit().putString(KEY_UID, strUid)
		.commit();
	}
	
	/**
	 * Heartbeat values read as 0 when unset; the three keys are written by separate calls, so each
	 * must be set on its own.
	 */
	public static long getHbStartTime()
	{
		return PreferenceBase.getmPreferences().getLong(KEY_HB_START_TIME, 0);
	}
	
	public static void setHbStartTime(long start_time)
	{
		PreferenceBase.getmPreferences().edit().putLong(KEY_HB_START_TIME, start_time)
		.commit();
	}
	
	public static long getHbStartTick()
	{
		return PreferenceBase.getmPreferences().getLong(KEY_HB_START_TICK, 0);
	}
	
	public static void setHbStartTick(long start_tick)
	{
		PreferenceBase.getmPreferences().edit().putLong(KEY_HB_START_TICK, start_tick)
		.commit();
	}
	
	public static long getHbTimeLen()
	{
		return PreferenceBase.getmPreferences().getLong(KEY_HB_TIME_LEN, 0);
	}
	
	public static void setHbTimeLen(long time_len)
	{
		PreferenceBase.getmPreferences().edit().putLong(KEY_HB_TIME_LEN, time_len)
		.commit();
	}
	
	public static long getSigninUploadTime()
	{
		return PreferenceBase.getmPreferences().getLong(KEY_SIGNIN_UPLOAD_TIME, 0);
	}
	
	public static void setSigninUploadTime(long upload_time)
	{
		PreferenceBase.getmPreferences().edit().putLong(KEY_SIGNIN_UPLOAD_TIME, upload_time)
		.commit();
	}
	
	/**
	 * Returns FLAG_FALSE until setBranchInfoUploaded runs; nothing here writes FLAG_FALSE back, so
	 * the flag stays set until the preference file is cleared.
	 */
	public static long getBranchInfoUploaded()
	{
		return PreferenceBase.getmPreferences().getLong(KEY_BRANCH_INFO_UPLOAD_OK, FLAG_FALSE);
	}
	
	public static void setBranchInfoUploaded()
	{
		PreferenceBase.getmPreferences().edit().putLong(KEY_BRANCH_INFO_UPLOAD_OK, FLAG_TRUE)
		.commit();
	}
	
}
