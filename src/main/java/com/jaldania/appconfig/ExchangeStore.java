/*
 * Reads and writes plain strings under keys the caller chooses, in the shared preferences file,
 * returning an empty string for an absent key. The three key constants start with this class's
 * toString text, which keeps them apart from the other keys in the same file.
 */
package com.jaldania.appconfig;

public class ExchangeStore {
    public static final String EXCHANGE_REAL_KEY = ExchangeStore.class.toString()+"KEY_EXCHANGE_REAL";
    public static final String EXCHANGE_VIRTUAL_KEY = ExchangeStore.class.toString()+"KEY_EXCHANGE_VIRTUAL";
    public static final String EXCHANGE_HISTORY_KEY = ExchangeStore.class.toString()+"KEY_EXCHANGE_HISTORY";

    public static String getString(String key) {
        return PrefsHolder.getPrefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        PrefsHolder.getPrefs().edit().putString(key, value).commit();
    }
}
