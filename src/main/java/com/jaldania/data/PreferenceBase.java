/*
 * Provides the app's preference storage in two places: a named file, preference_share, opened once
 * through a lazily built singleton and used by the other data classes via getmPreferences(), and
 * the default shared preferences, used directly here for help-screen flags, the guide version and
 * the sound setting. init must be called with a Context before any access, because the singleton
 * constructor and every default-preference method read mContext. Help and sound flags default to
 * true, so a screen shows its help until the matching save or doneHelp call writes false.
 */
package com.jaldania.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceBase {

	public final static String PREFERENCE_SHARE = "preference_share";

	/**
	 * Assigned only by the private constructor; it is public, but reading it directly before
	 * getmPreferences has run yields null.
	 */
	public static SharedPreferences mPreferences;

	public static PreferenceBase instance;

	private static Context mContext;

	/**
	 * Building the singleton is what opens the file, so the first call runs the constructor and
	 * later calls return the cached object.
	 */
	public static SharedPreferences getmPreferences() {
		if (mPreferences == null) {
			getInstance();
		}
		return mPreferences;
	}

	public static void init(Context context) {
		// Must precede the first storage call; the stored Context is reused by every later call.
		mContext = context;
	}

	public static PreferenceBase getInstance() {
		if (instance == null) {
			instance = new PreferenceBase();
		}
		return instance;
	}

	private PreferenceBase() {
		// MODE_MULTI_PROCESS asks Android to reload the file when another process of the app has
		// changed it.
		mPreferences = mContext.getSharedPreferences(PREFERENCE_SHARE,
				Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public void cleanPreference() {
		// Clears only the named file; the help flags, guide version and sound setting in the
		// default preferences are kept.
		mPreferences.edit().clear().commit();
	}
	
	/**
	 * Public so callers can pass it to isShowHelp and doneHelp; the other help keys have dedicated
	 * methods.
	 */
	public static final String HELP_REGISTER = "HELP_REGISTER";
	
	private static final String HELP_ONE = "HELP_ONE";
	
	private static final String HELP_EXCHANGE_HISTORY = "HELP_EXCHANGE_HISTORY";
	
	private static final String HELP_EXCHANGE_MALL = "HELP_EXCHANGE_MALL";

	private static final String HELP_WALLPAPER = "HELP_WALLPAPER";

    private static final String HELP_TAOJIN = "HELP_TAOJIN";

    private static final String HELP_USERADDR = "HELP_USERADDR";
    
    public static boolean isShowHelp(String helpKey) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // A key never written reads as true, so help shows for any new key.
        return sp.getBoolean(helpKey, true);
    }

    public static void doneHelp(String helpKey) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(helpKey, false);
        edit.commit();
    }
    

	private static final String GUIDE_VERSION_NAME = "GUIDEVERSION";

	/**
	 * 记录引导的版本的
	 */
	public static void saveGuideVersion(int Ver) {
		// Overwrites the recorded version that guideCheck compares against.
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		final SharedPreferences.Editor edit = sp.edit();
		edit.putInt(GUIDE_VERSION_NAME, Ver);
		edit.commit();
	}

	/**
	 * 引导版本检查
	 * 
	 * @return true 需要引导， false表示不引导
	 */
	public static boolean guideCheck(int Ver) {
		final SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Example: with 2 stored, guideCheck(3) returns true; after saveGuideVersion(3),
		// guideCheck(3) returns false. A fresh install reads 0, so any positive Ver triggers the
		// guide, while a Ver of 0 or below never does.
		int prefrenceVer = sp.getInt(GUIDE_VERSION_NAME, 0);
		// 当前版本大于记录的版本
		if (Ver > 0 && Ver > prefrenceVer) {
			return true;
		}
		return false;
	}

	/**
	 * 是否显示第一次引导页
	 */
	 public static boolean isShowHelpOne() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_ONE, true);
    }
	
	public static void saveHelpOne() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_ONE, false);
        edit.commit();
    }
	
	/**
	 * 是否显示第一次进入兑换积分页面页
	 */
	 public static boolean isShowHelpExchangeHistory() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_EXCHANGE_HISTORY, true);
    }
	
	public static void saveHelpExchangeHistory() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_EXCHANGE_HISTORY, false);
        edit.commit();
    }
	
	/**
	 * 是否显示第一次进入积分商城页面页
	 */
	 public static boolean isShowHelpExchangeMall() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_EXCHANGE_MALL, true);
    }
	
	public static void saveHelpExchangeMall() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_EXCHANGE_MALL, false);
        edit.commit();
    }

    /**
     * 是否显示第一次进入壁纸页面
     */
    public static boolean isShowHelpWallper() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_WALLPAPER, true);
    }

    public static void saveHelpWallper() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_WALLPAPER, false);
        edit.commit();
    }

    /**
     * 是否显示第一次进入淘金页面
     */
    public static boolean isShowHelpTaoJin() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_TAOJIN, true);
    }

    public static void saveHelpTaoJin() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_TAOJIN, false);
        edit.commit();
    }

    /**
     * 是否显示第一次进入收货地址页面
     */
    public static boolean isShowHelpUserAddr() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sp.getBoolean(HELP_USERADDR, true);
    }

    public static void saveHelpUserAddr() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(HELP_USERADDR, false);
        edit.commit();
    }
    
    private static final String KEY_SOUND_ENABLE = "KEY_SOUND_ENABLE";
    public static boolean getSoundEnable() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Sound is on until setSoundEnable(false) has been stored.
        return sp.getBoolean(KEY_SOUND_ENABLE, true);
    }
    public static void setSoundEnable(boolean isEnable) {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(KEY_SOUND_ENABLE, isEnable);
        edit.commit();
    }

}
