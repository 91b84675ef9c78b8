/*
 * Static accessors over the shared preferences from PrefsHolder.getPrefs(), which
 * JaldaniaApplication.onCreate gives a context early in startup. Each setter opens an editor,
 * writes one key and commits it synchronously, so the value is stored before the setter returns.
 * Each getter reads the same key with a fixed default. The four switches default to true, both net
 * modes are plain ints, and the two strings use null to mean unset.
 */
package com.jaldania.appconfig;

import com.jaldania.util.DebugLog;

public class PreferenceBase {
	
	public static void setMsgPushEnabled(boolean enabled) {
		PrefsHolder.getPrefs().edit().putBoolean("key_msg_push_enable", enabled).commit();
	}
	
	/**
	 * Returns true while the key has never been written, so pushes are on by default; the other
	 * three switches follow the same rule.
	 */
	public static boolean isMsgPushEnabled() {
		return PrefsHolder.getPrefs().getBoolean("key_msg_push_enable", true);
	}
	
	public static void setStatusBarEnabled(boolean enabled) {
		PrefsHolder.getPrefs().edit().putBoolean("key_statusbar_enable", enabled).commit();
	}
	
	public static boolean isStatusBarEnabled() {
		return PrefsHolder.getPrefs().getBoolean("key_statusbar_enable", true);
	}
	
	public static void setLockScreenEnabled(boolean enabled) {
		PrefsHolder.getPrefs().edit().putBoolean("key_lockscreen_enable", enabled).commit();
	}
	
	public static boolean isLockScreenEnabled() {
		return PrefsHolder.getPrefs().getBoolean("key_lockscreen_enable", true);
	}
	
	public static void setOnlyWifiEnabled(boolean enabled) {
		PrefsHolder.getPrefs().edit().putBoolean("key_only_wifi_enable", enabled).commit();
	}
	
	public static boolean isOnlyWifiEnabled() {
		return PrefsHolder.getPrefs().getBoolean("key_only_wifi_enable", true);
	}
	
	public static void setNetMode(int netMode) {
		DebugLog.verbose("", "setNetMode to PreferenceBase = " + netMode);
		PrefsHolder.getPrefs().edit().putInt("key_net_mode", netMode).commit();
	}
	
	/**
	 * Returns 0 when setNetMode has never run.
	 */
	public static int getNetMode() {
		int mode = PrefsHolder.getPrefs().getInt("key_net_mode", 0);
		DebugLog.verbose("", String.format("getNetMode from PreferenceBase = %d", mode));
		return mode;
	}

    public static String getGesture() {
        return PrefsHolder.getPrefs().getString("key_gusture", null);
    }

    /**
     * Passing null removes the key instead of storing null, so getGesture falls back to its null
     * default; setNumber works the same way.
     */
    public static void setGesture(String gesture) {
        if (gesture == null) {
            PrefsHolder.getPrefs().edit().remove("key_gusture").commit();
        } else {
            PrefsHolder.getPrefs().edit().putString("key_gusture", gesture).commit();
        }
    }

    public static String getNumber(){
        return PrefsHolder.getPrefs().getString("key_number",null);
    }

    public static void setNumber(String number){
        if (number == null){
            PrefsHolder.getPrefs().edit().remove("key_number").commit();
        } else {
            PrefsHolder.getPrefs().edit().putString("key_number",number).commit();
        }
    }
    /**
     * Stored under its own key, apart from the mode that setNetMode writes.
     */
    public static void setDebugNetMode(int netMode) {
        DebugLog.verbose("", "setNetMode to PreferenceBase = " + netMode);
        PrefsHolder.getPrefs().edit().putInt("key_debug_net_mode", netMode).commit();
    }



}
