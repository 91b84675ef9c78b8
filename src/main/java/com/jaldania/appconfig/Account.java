/*
 * Keeps the login session, account name, password, a still-alive flag and a last-login stamp in
 * the shared preferences file from PrefsHolder, each write committed synchronously. The session is
 * also held in a static in-memory copy and handed to NetBase whenever it is set, so reads prefer
 * that copy and fall back to storage.
 */
package com.jaldania.appconfig;

import com.jaldania.request.api.NetBase;

public class Account {

    public static String getSession() {
        // A non-empty cached value wins; when the cache is empty the stored session is read,
        // giving an empty string if none was saved.
        if(sessionCache != null && !sessionCache.isEmpty()){
            return sessionCache;
        }
        return PrefsHolder.getPrefs().getString("key_session", "");
    }

    /**
     * Starts empty, so getSession reads storage until setSession has run in this process.
     */
    private static String sessionCache="";
    public static void setSession(String toSet) {
        sessionCache = toSet;
        NetBase.updateSession(toSet);
        PrefsHolder.getPrefs().edit().putString("key_session", toSet).commit();
    }

    public static void setPassword(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_password", toSet).commit();
    }
    public static void setPasswordCache(String toSet) {
        passwordCache = toSet;
    }

    public static String getPassword() {
        return PrefsHolder.getPrefs().getString("key_password", "");
    }

    public static void setAccount(String toSet) {
        PrefsHolder.getPrefs().edit().putString("key_account", toSet).commit();
    }

    public static String getAccount() {
        return PrefsHolder.getPrefs().getString("key_account", "");
    }

    public static void setStillAlive(boolean toSet) {
        PrefsHolder.getPrefs().edit().putBoolean("key_still_alive", toSet).commit();
    }
    public static void saveLastLoginStamp() {
        // The stamp is server-based time from ServerConfig, which is 0 if setServerTime2 has never
        // stored a value.
        PrefsHolder.getPrefs().edit().putLong("key_last_login_stamp", ServerConfig.getServerTime2()).commit();
    }

    private static String passwordCache="";
}
