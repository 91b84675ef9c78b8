/*
 * Stores app install and update details in the shared preferences file: a must-install flag, a
 * description, a download URL, an app code and a version string. Each setter commits
 * synchronously, and each getter falls back to false or an empty string when nothing was saved.
 */
package com.jaldania.appconfig;

public class AppConfig {

    public static void setMustInstall(boolean mustInstall) {
        PrefsHolder.getPrefs().edit().putBoolean("key_must_install", mustInstall).commit();
    }

    public static Boolean getMustInstall() {
        return PrefsHolder.getPrefs().getBoolean("key_must_install", false);
    }

    public static void setDescription(String description) {
        PrefsHolder.getPrefs().edit().putString("key_description", description).commit();
    }

    public static String getDescription() {
        return PrefsHolder.getPrefs().getString("key_description", "");
    }

    public static void setAppUrl(String appUrl) {
        PrefsHolder.getPrefs().edit().putString("key_app_url", appUrl).commit();
    }

    public static String getAppUrl() {
        return PrefsHolder.getPrefs().getString("key_app_url", "");
    }

    public static void setAppCode(String appCode) {
        PrefsHolder.getPrefs().edit().putString("key_app_code", appCode).commit();
    }

    public static String getAppCode() {
        // The app code falls back to the text "0" rather than an empty string, so this getter
        // never returns empty text for an unset value.
        return PrefsHolder.getPrefs().getString("key_app_code", "0");
    }

    public static void setAppVersion(String appVersion) {
        PrefsHolder.getPrefs().edit().putString("key_app_version", appVersion).commit();
    }
}
