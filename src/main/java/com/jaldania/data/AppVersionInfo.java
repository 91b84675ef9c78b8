/*
 * Persists the latest app-version details, namely a version code, a forced-install flag, a
 * description, a download URL and a version string, in the shared preference file, each through a
 * getter and setter pair that commits at once.
 */
package com.jaldania.data;

public class AppVersionInfo {
	private final static String KEY_APP_CODE = "key_app_code";
	private final static String KEY_APP_MUSTINSTALL = "key_must_install";
	private final static String KEY_APP_DESCRIPTION = "key_description";
	private final static String KEY_APP_URL_DOWNLOAD = "key_app_url";
	private static final String KEY_APP_VERSION = "key_app_version";
	
	public static String getAppCode()
	{
		// The code is kept as a string and reads as "0" when none was saved.
		return PreferenceBase.getmPreferences().getString(KEY_APP_CODE, "0");
	}
	
	public static void setAppCode(String strAppCode)
	{
		PreferenceBase.getmPreferences().edit().putString(KEY_APP_CODE, strAppCode)
		.commit();
	}
	
	/**
	 * Returns a boxed Boolean, defaulting to false so a missing value never forces an install.
	 */
	public static Boolean getAppMustInstall()
	{
		return PreferenceBase.getmPreferences().getBoolean(KEY_APP_MUSTINSTALL, false);
	}
	
	public static void setAppMustInstall(boolean mustInstall)
	{
		PreferenceBase.getmPreferences().edit().putBoolean(KEY_APP_MUSTINSTALL, mustInstall)
		.commit();
	}
	
	public static String getAppDescription()
	{
		return PreferenceBase.getmPreferences().getString(KEY_APP_DESCRIPTION,"");
	}
	
	public static void setAppDescription(String description)
	{
		PreferenceBase.getmPreferences().edit().putString(KEY_APP_DESCRIPTION, description)
		.commit();
	}
	
	/**
	 * Stores the given string under the download-URL key; getAppDownloadUrl returns an empty
	 * string until this has run.
	 */
	public static void setAppDownloadUrl(String description)
	{
		PreferenceBase.getmPreferences().edit().putString(KEY_APP_URL_DOWNLOAD, description)
		.commit();
	}
	
	public static String getAppDownloadUrl()
	{
		return PreferenceBase.getmPreferences().getString(KEY_APP_URL_DOWNLOAD,"");
	}
	
	

	public static void setAppVersion(String description)
	{
		PreferenceBase.getmPreferences().edit().putString(KEY_APP_VERSION, description)
		.commit();
	}
	
	public static String getAppVersion()
	{
		return PreferenceBase.getmPreferences().getString(KEY_APP_VERSION,"");
	}
	
}
