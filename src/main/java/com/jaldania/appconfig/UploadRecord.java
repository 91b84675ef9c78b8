/*
 * Keeps upload and heartbeat bookkeeping in the shared preferences file: a previous upload time, a
 * sign-in upload time, a heartbeat length with its start time and tick, the last uid, and a
 * branch-info marker. The previous upload time goes through readLongPref and saveLongPref, which
 * store the Long as text so an unset value comes back as null. The other entries use plain long
 * storage and read 0 when unset.
 */
package com.jaldania.appconfig;

import com.jaldania.util.DebugLog;

public class UploadRecord {

    private static final String lastUidDefault = null;

    public static void setPrevUploadTime(Long toSet) {
        // saveLongPref ignores a null value, so passing null leaves the previous time in place.
        saveLongPref("key_prev_upload_time", toSet);
    }

    public static Long getPrevUploadTime() {
        return readLongPref("key_prev_upload_time");
    }

    public static long getSigninUploadTime() {
        return PrefsHolder.getPrefs().getLong("key_signin_upload_time", 0);
    }

    public static void setSigninUploadTime(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_signin_upload_time", toSet).commit();
    }


    public static void setHbTimeLen(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_hb_time_len", toSet).commit();
    }

    public static long getHbTimeLen() {
        return PrefsHolder.getPrefs().getLong("key_hb_time_len", 0);
    }

    public static void setHbStartTime(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_hb_start_time", toSet).commit();
    }

    public static long getHbStartTime() {
        return PrefsHolder.getPrefs().getLong("key_hb_start_time", 0);
    }

    public static void setHbStartTick(long toSet) {
        PrefsHolder.getPrefs().edit().putLong("key_hb_start_tick", toSet).commit();
    }

    public static long getHbStartTick() {
        return PrefsHolder.getPrefs().getLong("key_hb_start_tick", 0);
    }


    public static void setLastUid(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_last_uid", toSet).commit();
    }

    public static String getLastUid() {
        // Returns null when no uid has been saved.
        return PrefsHolder.getPrefs().getString("key_last_uid", lastUidDefault);
    }

    public static long getBranchInfoUploadOk() {
        return PrefsHolder.getPrefs().getLong("key_branch_info_upload_ok", 0);
    }

    public static void setBranchInfoUploadOk() {
        // The marker is stored as 1, and getBranchInfoUploadOk returns 0 until this has run.
        PrefsHolder.getPrefs().edit().putLong("key_branch_info_upload_ok", 1).commit();
    }

    public static Long readLongPref(String key) {
        Long result = null;
        // A null or empty key, a missing value, empty text or text that is not a number all yield
        // null; stored text "1500" yields 1500.
        if (null != key && key.length() > 0) {
            String value = PrefsHolder.getPrefs().getString(key, null);
            if (null != value && !value.isEmpty()) {
                try {
                    result = Long.parseLong(value);
                }
                catch (NumberFormatException ex) {
                    DebugLog.error("LogInfo", "getPrevUploadTime error - " + ex.toString());
                }
            }
        }

        return result;
    }

    public static void saveLongPref(String key, Long toSave) {
        // Does nothing for a null value or a null or empty key, so stored text is only ever
        // replaced by another number.
        if (null != toSave && null != key && key.length() > 0)
            PrefsHolder.getPrefs().edit().putString(key, toSave.toString()).commit();
    }

}
