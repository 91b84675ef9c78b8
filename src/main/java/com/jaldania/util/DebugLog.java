package com.jaldania.util;

import android.os.Environment;
import android.util.Log;

import java.util.Locale;

public class DebugLog 
{
	public static String tag = "Winwho.Trace";
	public static final Locale chinaLocale = Locale.CHINA;
	
	// Verbose, Debug, Info, Warn, Error
	// Log.v, Log.d, Log.i, Log.w, Log.e
	
	public static boolean enabled = false;	
	static private final String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static void verbose(String tag, String msg)
	{
		if (enabled)
			Log.v(tag, msg);
	}
	
	public static void info(String tag, String msg)
	{
		if (enabled)
			Log.i(tag, msg);
	}
	
	public static void debug(String tag, String msg)
	{
		if (enabled)
		{
			// messages of 512 characters or more are truncated
			if ( msg.length() < 512 ) {
				Log.d(tag, msg);
			}else{
				Log.d(tag, msg.substring(0, 512)+"......");
			}
		}
	}
	
	public static void warn(String tag, String msg)
	{
		if (enabled)
			Log.w(tag, msg);
	}
	
	public static void error(String tag, String msg)
	{
		if (enabled)
			Log.e(tag, msg);
	}
}
