/*
 * Keeps the signed-in user's profile and login details as static accessors over the file returned
 * by PreferenceBase.getmPreferences(), so PreferenceBase.init must have run first. Every setter
 * writes one key and commits at once. The setters for gender, birthday, nickname, email and
 * constellation also raise the in-memory isChanged flag, and setPortrait can raise
 * isAvatarChanged; callers read and clear these through isChanged/setChanged and
 * isAvatarChanged/setAvatarChanged. The session ID is kept both in memory and on disk, while the
 * utag lives only in memory.
 */
package com.jaldania.data;

import java.util.Date;

public class AccountInfo {

	/**
	 * Preference key names in the file shared with the other data classes, so a new key must not
	 * reuse a string another class already writes.
	 */
	private final static String KEY_GENDER_INT = "key_gender_int";
	private final static String KEY_BIRTHDAY = "key_birthday";
	private final static String KEY_PHOTO = "key_photo";
	private final static String KEY_URL_PHOTO = "key_urlphoto";
	private final static String KEY_NICKNAME = "key_nickname";
	private final static String KEY_EMAIL = "key_email";
	private final static String KEY_CONSTELL = "key_constell";
	private final static String KEY_UID = "key_uid";
	private final static String KEY_USER_TYPE = "key_user_type"; // 用户类别
	// 以下是非用户填写的项目
	private final static String KEY_LAST_LOGIN_TIMESTAMP = "key_last_login_stamp";
	private final static String KEY_ACCOUNT = "key_account";
	private final static String KEY_PWD = "key_password";
	private final static String KEY_ONLINE = "key_still_alive";

    private static String mSessionId = "";
	/**
	 * Neither flag is persisted, so both start false in each new process; the setters only ever
	 * raise them, and only the explicit setChanged/setAvatarChanged calls lower them.
	 */
	private static boolean isChanged = false;
	private static boolean isAvatarChanged = false;
	private static String mUtag = "";

	

	public static int getGender() {
		// Returns -1 when no gender was ever stored.
		return PreferenceBase.getmPreferences().getInt(KEY_GENDER_INT, -1);
	}
	public static void setGender(int Male) {
		isChanged = true;
		PreferenceBase.getmPreferences().edit().putInt(KEY_GENDER_INT, Male)
				.commit();
	}
	public static Date getBirthday() {
		// The Date(int,int,int) constructor counts the year from 1900 and the month from zero, so
		// this fallback is the first day of the year 1900 in local time, returned when no birthday
		// is stored.
		Date now = new Date(0, 0, 1);

		Long birth = PreferenceBase.getmPreferences().getLong(KEY_BIRTHDAY,
				now.getTime());
		now = new Date(birth.longValue());
		return now;
	}
	public static void setBirthday(Date mDate) {
		isChanged = true;
		// Stored as epoch milliseconds; mDate must be non-null since getTime is called on it.
		Long date = mDate.getTime();
		PreferenceBase.getmPreferences().edit().putLong(KEY_BIRTHDAY, date)
				.commit();
	}
	public static String getPortrait() {
		return PreferenceBase.getmPreferences().getString(KEY_PHOTO, null);
	}
	/**
	 * recodeChange decides whether this write counts as a user avatar edit; with false the path is
	 * stored without touching isAvatarChanged.
	 */
	public static void setPortrait(String photoPath, boolean recodeChange) {
		if (recodeChange) {
			isAvatarChanged = true;
		}
		PreferenceBase.getmPreferences().edit()
				.putString(KEY_PHOTO, photoPath).commit();
	}
	public static String getUrlPortrait() {
		return PreferenceBase.getmPreferences().getString(KEY_URL_PHOTO, null);
	}
	/**
	 * Unlike setPortrait, this never raises a change flag.
	 */
	public static void setUrlPortrait(String photoPath) {
		PreferenceBase.getmPreferences().edit()
				.putString(KEY_URL_PHOTO, photoPath).commit();
	}
	public static String getNickName() {
		return PreferenceBase.getmPreferences().getString(KEY_NICKNAME, null);
	}
	public static void setNickname(String name) {
		isChanged = true;
		PreferenceBase.getmPreferences().edit()
				.putString(KEY_NICKNAME, name).commit();
	}
	public static String getEmail() {
		return PreferenceBase.getmPreferences().getString(KEY_EMAIL, null);
	}
	public static void setEmail(String email) {
		isChanged = true;
		PreferenceBase.getmPreferences().edit()
				.putString(KEY_EMAIL, email).commit();
	}
	public static String getUID() {
		return PreferenceBase.getmPreferences().getString(KEY_UID, null);
	}
	public static void setUID(String uid) {
		PreferenceBase.getmPreferences().edit().putString(KEY_UID, uid).commit();
	}
	public static int getConstell() {
		return PreferenceBase.getmPreferences().getInt(KEY_CONSTELL, 0);
	}
	public static void setConstell(int con) {
		isChanged = true;
		PreferenceBase.getmPreferences().edit()
				.putInt(KEY_CONSTELL, con)
				.commit();
	}
	/**
	 * Stays true across several edits until a caller resets it with setChanged(false).
	 */
	public static boolean isChanged() {
		return isChanged;
	}
	public static void setChanged(boolean isChanged) {
		AccountInfo.isChanged = isChanged;
	}
	public static boolean isAvatarChanged() {
		return isAvatarChanged;
	}
	public static void setAvatarChanged(boolean isAvatarChanged) {
		AccountInfo.isAvatarChanged = isAvatarChanged;
	}

	/*
	 * 用户类别，默认为体验用户（experience）
	 */
	public static String getUserType() {
		return PreferenceBase.getmPreferences().getString(KEY_USER_TYPE, "experience");
	}
	public static void setUserType(String type) {
		PreferenceBase.getmPreferences().edit()
				.putString(KEY_USER_TYPE, type).commit();
	}
	public static String getPhone() {
		// Reads the value stored under the account key; returns an empty string, not null, when
		// absent.
		return PreferenceBase.getmPreferences().getString(KEY_ACCOUNT, "");
	}
	public static void setPhone(String account) {
		PreferenceBase.getmPreferences().edit().putString(KEY_ACCOUNT, account).commit();
	}
	public static String getPassword() {
		return PreferenceBase.getmPreferences().getString(KEY_PWD, "");
	}
	public static void setPassword(String password) {
		PreferenceBase.getmPreferences().edit().putString(KEY_PWD, password).commit();
	}
	public static boolean getAlive() {
		return PreferenceBase.getmPreferences().getBoolean(KEY_ONLINE, false);
	}
	public static void setAlive(boolean alive) {
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_ONLINE, alive).commit();
	}

    private final static String KEY_SESSION = "key_session";
    public static String getSessionID()
    {
        // A non-empty in-memory copy wins; otherwise the persisted value is read, which lets a new
        // process pick up a session saved earlier, and an empty string means no session.
        if (mSessionId != null && !mSessionId.isEmpty())
            return mSessionId;
        else
        {
            return PreferenceBase.getmPreferences().getString(KEY_SESSION, "");
        }
    }
    public static void setSessionID(String sessionId)
    {
        // Both copies are updated together so getSessionID returns the new value whether or not
        // the in-memory copy survives.
        mSessionId = sessionId;
        PreferenceBase.getmPreferences().edit().putString(KEY_SESSION, sessionId).commit();
    }
    public static String getUtag() {
		// Held only in memory, so it reads as empty after the process restarts until setUtag runs
		// again.
		return mUtag;
	}
	public static void setUtag(String utag) {
		mUtag = utag;
	}
	public static Long getLastLoginTimeStamp() {
		// Returns 0 when no login has been recorded.
		return PreferenceBase.getmPreferences().getLong(KEY_LAST_LOGIN_TIMESTAMP, 0);
	}
	public static void setLastLoginTimeStamp() {
		// Takes no argument: the stamp is whatever JaldaniaInfo.getServerTime() returns at the
		// moment of the call, not the device clock.
		PreferenceBase.getmPreferences().edit().putLong(KEY_LAST_LOGIN_TIMESTAMP, JaldaniaInfo.getServerTime())
				.commit();
	}
	
}
