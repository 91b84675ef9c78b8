/*
 * Owns the app's preference storage: a lazily opened named preferences file that the other config
 * classes reach through getPrefs, and a set of flags kept in the default preferences file.
 * setContext must be called before the first getPrefs or flag call, because the constructor and
 * every default-preferences call use the stored context. The first getPrefs creates the single
 * instance, whose constructor fills the static prefs field; later calls just return that field.
 * Each help and first-use flag reads true until its clear method writes false.
 */
package com.jaldania.appconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHolder {

    // private to the app and multi-process
    private PrefsHolder() {
        // This assigns the static field rather than an instance field, which is how the static
        // getPrefs has a value to return once getInstance has run.
        prefs = appContext.getSharedPreferences("preference_share",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static void setContext(Context appContext_) {
        appContext = appContext_;
    }

    private static Context appContext;
    public static PrefsHolder instance;
    public static SharedPreferences prefs;
    public static SharedPreferences getPrefs() {
        // Only the first call opens the file; after that the static field is returned directly.
        if(prefs==null){
           getInstance();
        }
        return prefs;
    }

    public static PrefsHolder getInstance(){
        // The instance is created once, and its constructor needs appContext to be set already.
        if(instance == null){
            instance = new PrefsHolder();
        }
        return instance;
    }
    public void clearPrefs() {
        // Empties only the named file, not the default preferences that hold the sound, guide and
        // help flags.
        prefs.edit().clear().commit();
    }


    public static void setSoundEnable(boolean enable) {
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        settings.putBoolean("KEY_SOUND_ENABLE", enable);
        settings.commit();
    }

    public static boolean isSoundEnable() {
        // Sound counts as on when nothing was saved.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("KEY_SOUND_ENABLE", true);
    }

    public static void setGuideVersion(int version) {
        SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        settings.putInt("GUIDEVERSION", version);
        settings.commit();
    }
    public static boolean isGuideOutdated(int currentVersion) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        int version = prefs.getInt("GUIDEVERSION", 0);
        // True only for a positive version above the saved one. With nothing saved the stored
        // version reads 0, so currentVersion 3 gives true, while 0 or a negative value always
        // gives false.
        return (currentVersion > 0 && currentVersion > version);
    }

    public static boolean isFirstTakeLucky() {
        // Reads true until clearFirstTakeLucky has run; each help flag below follows the same
        // true-until-cleared pattern with its own key.
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("FIRST_TAKE_LUCKY", true);
    }

    public static void clearFirstTakeLucky() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("FIRST_TAKE_LUCKY", false);
        editor.commit();
    }

    public static boolean isHelpOne() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("HELP_ONE", true);
    }

    public static void clearHelpOne() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HELP_ONE", false);
        editor.commit();
    }

    public static boolean isHelpExchangeHistory() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("HELP_EXCHANGE_HISTORY", true);
    }

    public static void clearHelpExchangeHistory() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HELP_EXCHANGE_HISTORY", false);
        editor.commit();
    }

    public static boolean isHelpWallpaper() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("HELP_WALLPAPER", true);
    }

    public static void clearHelpWallpaper() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HELP_WALLPAPER", false);
        editor.commit();
    }

    public static boolean isHelpTaojin() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("HELP_TAOJIN", true);
    }

    public static void clearHelpTaojin() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HELP_TAOJIN", false);
        editor.commit();
    }

    public static boolean isHelpUseraddr() {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("HELP_USERADDR", true);
    }

    public static void clearHelpUseraddr() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HELP_USERADDR", false);
        editor.commit();
    }
}
