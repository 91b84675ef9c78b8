/*
 * Reads and writes the user's local settings as static accessors over the preference store
 * returned by PreferenceBase.getmPreferences(), with one key constant per setting. Each getter
 * supplies its own default for a missing key. Each setter opens an editor, changes a single key
 * and commits it at once, so nothing is batched or cached and every read goes back to the store.
 * The two pattern strings can be cleared, the on/off and notification switches default to enabled,
 * and both network mode integers are logged through Trace on each read and write.
 */
package com.jaldania.data;

import com.jaldania.util.Trace;

/**
 * 用户本地设置
 */
public class SettingLocal
{
	/**
	 * Key names as stored; renaming one orphans values already saved under the old name, and the
	 * getters then fall back to their defaults.
	 */
	public static final String KEY_NUMBER = "key_number";
	public static final String KEY_GUSTURE = "key_gusture";
	public static final String KEY_LOCKSCREEN_ENABLE = "key_lockscreen_enable";
	public static final String KEY_STATUSBAR_ENABLE = "key_statusbar_enable";
	public static final String KEY_SOUND_ENABLE = "key_sound_enable";
	public static final String KEY_ONLY_WIFI_ENABLE = "key_only_wifi_enable";
	public static final String KEY_NET_MODE = "key_net_mode";
	public static final String KEY_DEBUG_NET_MODE = "key_debug_net_mode";
	public static final String KEY_NOTIFY_LESHANHAOSHI = "key_notify_leshanhaoshi";
	public static final String KEY_NOTIFY_TAOJIN = "key_notify_taojin";
	public static final String KEY_NOTIFY_MONEY = "key_notify_money";
	public static final String KEY_NOTIFY_QUNZU = "key_notify_qunzu";
		
	/**
	 * Returns null when no gesture pattern has been saved or it was cleared with
	 * setGusturePatternStr(null).
	 */
	public static String getGusturePatternStr()
	{
		return PreferenceBase.getmPreferences().getString(KEY_GUSTURE, null);
	}

	public static String getNumberPatternStr()
	{
		return PreferenceBase.getmPreferences().getString(KEY_NUMBER, null);
	}
	
	/**
	 * A null argument removes the key rather than storing anything, so the matching getter returns
	 * null again; any other value, including an empty string, is stored as given.
	 */
	public static void setGusturePatternStr(String str)
	{
		if(str==null)
			PreferenceBase.getmPreferences().edit().remove(KEY_GUSTURE).commit();
		else
			PreferenceBase.getmPreferences().edit().putString(KEY_GUSTURE, str).commit();
	}

	public static void setNumberPatternStr(String str)
	{
		if(str==null)
			PreferenceBase.getmPreferences().edit().remove(KEY_NUMBER).commit();
		else
			PreferenceBase.getmPreferences().edit().putString(KEY_NUMBER, str).commit();
	}
	
	/**
	 * Defaults to true, so the lock screen counts as enabled until the user turns it off; the
	 * status bar and Wi-Fi-only switches below use the same default.
	 */
	public static boolean getLockScreenEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_LOCKSCREEN_ENABLE, true);
	}
	
	public static void setLockScreenEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_LOCKSCREEN_ENABLE, enable).commit();
	}
	
	public static boolean getStatusBarEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_STATUSBAR_ENABLE, true);
	}
	
	public static void setStatusBarEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_STATUSBAR_ENABLE, enable).commit();
	}
	
	public static boolean getOnlyWifiEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_ONLY_WIFI_ENABLE, true);
	}
	
	public static void setOnlyWifiEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_ONLY_WIFI_ENABLE, enable).commit();
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/// 网络模式配置
	public static int getNetMode()
	{
		// Defaults to 0 when never set; EngineerMainActivity uses the value directly as an index
		// into its mode names, so stored values are expected to stay in 0..3.
		int netmode = PreferenceBase.getmPreferences().getInt(KEY_NET_MODE, 0);
		Trace.v("", String.format("getNetMode from PreferenceBase = %d", netmode));				
		return netmode;
	}
	public static void setNetMode(int net)
	{
		Trace.v("", "setNetMode to PreferenceBase = " + net);
		PreferenceBase.getmPreferences().edit().putInt(KEY_NET_MODE, net).commit();
	}
	
	/// 调试网络模式的配置
	public static int getDebugNetMode()
	{
		// Defaults to -1 rather than 0, so a debug mode that was never stored can be told apart
		// from mode 0.
		int netmode = PreferenceBase.getmPreferences().getInt(KEY_DEBUG_NET_MODE, -1);
		Trace.v("", String.format("getNetMode from PreferenceBase = %d", netmode));				
		return netmode;
	}
	public static void setDebugNetMode(int net)
	{
		Trace.v("", "setNetMode to PreferenceBase = " + net);
		PreferenceBase.getmPreferences().edit().putInt(KEY_DEBUG_NET_MODE, net).commit();
	}	
	

	//////////////////////////////////////////////////////////////////////////////////////////////////////
	//////  消息通知设置
	/**
	 * 是否需要在状态栏通知服务器的信息;  乐善好施服务相关
	 * @return
	 */
	public static boolean getNotifyLeshanhaoshiEnable()
	{
		// Like the other notification switches, this defaults to true, so notifications of this
		// kind show until they are turned off.
		return PreferenceBase.getmPreferences().getBoolean(KEY_NOTIFY_LESHANHAOSHI, true);
	}
	
	/**
	 * 是否需要在状态栏通知服务器的信息;  乐善好施服务相关 
	 * @param enable
	 */
	public static void setNotifyLeshanhaoshiEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NOTIFY_LESHANHAOSHI, enable).commit();
	}	
	
	/**
	 * 是否需要在状态栏通知服务器的信息;  淘金相关
	 * @return
	 */
	public static boolean getNotifyTaojinEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_NOTIFY_TAOJIN, true);
	}
	
	/**
	 * 是否需要在状态栏通知服务器的信息;  淘金相关 
	 * @param enable
	 */
	public static void setNotifyTaojinEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NOTIFY_TAOJIN, enable).commit();
	}	
	/**
	 * 是否需要在状态栏通知服务器的信息; 收钱相关
	 * @return
	 */
	public static boolean getNotifyMoneyEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_NOTIFY_MONEY, true);
	}
	
	/**
	 * 是否需要在状态栏通知服务器的信息;  收钱相关
	 * @param enable
	 */
	public static void setNotifyMoneyEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NOTIFY_MONEY, enable).commit();
	}	
	/**
	 * 是否需要在状态栏通知服务器的信息;  群组相关
	 * @return
	 */
	public static boolean getNotifyQunzuEnable()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_NOTIFY_QUNZU, true);
	}
	
	/**
	 * 是否需要在状态栏通知服务器的信息;  群组相关
	 * @param enable
	 */
	public static void setNotifyQunzuEnable(boolean enable)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_NOTIFY_QUNZU, enable).commit();
	}	
	
}
