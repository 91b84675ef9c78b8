package com.jaldania.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jaldania.account.AccountManager;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that read device, network and app details. Most getters cache a non-null result
 * in a static field, so a null result is retried on the next call.
 */
public final class SysInfo 
{	
	private static Context appContext = null;
	private static TelephonyManager telephonyManager = null;
	private static String deviceId = null;
	private static String brand = Build.BRAND;
	private static String model = Build.MODEL;	
	private static String osName = "ANDROID";
	private static String osVersion = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
	private static String versionName = null;	
	private static String screenResolution = null;
	private static String macAddress = null;
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	
	// the system info text is built during class initialization, the result is not kept
	static
	{
		createInformation();
	}
	
	private static final String[] excludedPackagePrefixes = {"com.android", "com.google"};
	
	private static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Both paths are built once at class load, so the directory ApplicationInit reports at that
	 * moment is the one used.
	 */
	private static final String sdcardDataPath = ApplicationInit.getJaldaniaSdcardDir() + "/android.dat";
	private static final String systemDataPath = externalStorageRoot + "/Android/system.dat";
	/**
	 * Taken from a real hash rather than fixed, so stored codes are checked against the same
	 * length that getUidCode produces.
	 */
	static final int codeLength = Md5Hasher.getInstance().md5Hex("test").length();	
	 
	private static Context getContext()
	{
		if (null == appContext)
		{
			appContext = JaldaniaApplication.getContext();
		}
		
		return appContext;
	}
	
	/**
	 * Reads the three stored copies and takes the first one of the right length, in the order
	 * sys.ini, then sdcard, then system. Copies of the wrong length or missing are overwritten
	 * with the winner. Valid copies that differ from it are left as they are. Returns null if no
	 * copy has the right length.
	 */
	private static String loadUidCode()
	{
		String iniCode = FileUtil.readTextIn(null, "sys.ini", true);
		boolean isIniCodeValid = (null != iniCode && iniCode.length() == codeLength);
		
        String sdcardCode = FileUtil.readText(sdcardDataPath, true);
		boolean isSdcardCodeValid = (null != sdcardCode && sdcardCode.length() == codeLength);
        
        String systemCode = FileUtil.readText(systemDataPath, true);
		boolean isSystemCodeValid = (null != systemCode && systemCode.length() == codeLength);
				
		String uidCode = null;
		if (isIniCodeValid)
		{
	        // keep sdcard and system code the same to internal
	        if (!isSdcardCodeValid) FileUtil.writeFileText(sdcardDataPath, iniCode, true);
	        if (!isSystemCodeValid) FileUtil.writeFileText(systemDataPath, iniCode, true);
	        
	        DebugLog.debug("Jaldania.SysInfo", String.format("get uidCode from %s = %s", "sys.ini", iniCode));
			
			uidCode = iniCode;			
		}
		else if (isSdcardCodeValid)
		{
	        // keep internal and system code the same to sdcard
	        if (!isIniCodeValid) FileUtil.writeTextCoded(null, "sys.ini", sdcardCode, true);
	        if (!isSystemCodeValid) FileUtil.writeFileText(systemDataPath, sdcardCode, true);
		        
	        DebugLog.debug("Jaldania.SysInfo", String.format("get uidCode from %s = %s", sdcardDataPath, sdcardCode));
			
			uidCode = sdcardCode;
		}
		else if (isSystemCodeValid)
		{
            // keep internal and sdcard code the same to system
	        if (!isIniCodeValid) FileUtil.writeTextCoded(null, "sys.ini", systemCode, true);
	        if (!isSdcardCodeValid) FileUtil.writeFileText(sdcardDataPath, systemCode, true);
            
	        DebugLog.debug("Jaldania.SysInfo", String.format("get uidCode from %s = %s", systemDataPath, systemCode));
					
			uidCode = systemCode;
		}
		
		return uidCode;
	}
	
	/**
	 * Caches only a non-null id, so a device that reports none is asked again on every call.
	 */
	public static String getDeviceId()
	{
		if (null != deviceId)
		{
			return deviceId;
		}
		
		Context context = getContext();
		if (null != context)
		{
			if (null == telephonyManager)
			{
				telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			}
			
			if (null != telephonyManager)
			{
				deviceId = telephonyManager.getDeviceId();
			}
		}
		
		return deviceId;
	}	
	
	private static void saveUidCode(String uidCode)
	{
		// Wrong-length codes are never written, so loadUidCode will not later reject them.
		if (null == uidCode || uidCode.length() != codeLength)
		{
			return;
		}
		
		FileUtil.writeTextCoded(null, "sys.ini", uidCode, true);
		FileUtil.writeFileText(sdcardDataPath, uidCode, true);
		FileUtil.writeFileText(systemDataPath, uidCode, true);
	}
	
	public static String getBrand()
	{
		return brand;
	}
	
	public static String getModel()
	{
		return model;
	}
	
	public static String getOsName()
	{
		return osName;
	}
	
	public static String getOsVersion()
	{
		return osVersion;
	}
	
	public static String getVersionName()
	{
		if (null != versionName)
		{
			return versionName;
		}
		
		Context context = getContext();
		if (null != context)
		{
			PackageManager packetManager = context.getPackageManager();
			
			if (null != packetManager)
			{
				try
				{
					PackageInfo packageInfo = packetManager.getPackageInfo(context.getPackageName(), 0);
					if (null != packageInfo)
					{
						versionName = packageInfo.versionName;
					}
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		
		return versionName;
	}
	
	public static String getScreenResolution()
	{
		if (null != screenResolution)
		{
			return screenResolution;
		}
		
		Context context = getContext();
		if (null != context)
		{
	        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	        
	        if (null != windowManager)
	        {
		        DisplayMetrics dm = new DisplayMetrics();
		        windowManager.getDefaultDisplay().getMetrics(dm);
		        
		        // Width and height are stored before the string so getScreenWidth can use them.
		        screenWidth = dm.widthPixels;
		        screenHeight = dm.heightPixels;
		        
		        screenResolution = new String(screenWidth + " x " + screenHeight);
		    }
		}
		
        // Logs even when no window manager was found and the result is null.
        DebugLog.debug("Jaldania.SysInfo", "ScreenResol = " + screenResolution);
        
		return screenResolution;
	}
	
	public static int getScreenWidth()
	{
		// 0 means "not read yet". If reading fails it stays 0, and every call tries again.
		if (0 == screenWidth)
		{
			getScreenResolution();
		}
		
		return screenWidth;
	}
	
	public static String getMacAddress()
	{
		if (null != macAddress)
		{
			return macAddress;
		}
		
		Context context = getContext();
		if (null != context)
		{
	        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
	        
	        if (null != wifiInfo)
	        {
	        	macAddress = wifiInfo.getMacAddress();
		        if (null != macAddress)
		        {
		        	// Uppercased once, so a cached value is always in uppercase.
		        	macAddress = macAddress.toUpperCase();
		        }
	        }
		}
		
		return macAddress;
	}
	
	public static String getAndroidId()
	{
		String androidId = null;
		Context context = getContext();
		if (null != context)
		{
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		}
		
		return androidId;
	}
	
	/**
	 * Not cached; the telephony service is looked up on each call.
	 */
	public static String getPhoneNumber()
	{
		String phoneNo = null;
		
		Context context = getContext();
		if (null != context)
		{
			TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			if (null != tMgr)
			{
				phoneNo = tMgr.getLine1Number();
			}
		}
		
		return phoneNo;
	}
	
	/**
	 * Returns "" without context or telephony service, null without an IMSI, a carrier label for
	 * the four listed prefixes, otherwise at most the first five IMSI digits, e.g.
	 * "310260123456789" gives "31026".
	 */
	public static String getOperatorName()
	{
		String name = "";
		Context context = getContext();
		TelephonyManager tMgr = null;
		String imsi = "";
		
		if (null == context)
		{
			return name;
		}
		
		tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (null == tMgr)
		{
			return name;
		}
		
		imsi = tMgr.getSubscriberId();
		DebugLog.debug("Jaldania.SysInfo", "IMSI = " + imsi);
		if (null == imsi)
		{
			return null;
		}
		
		// IMSI previous 5 digits represent MCC + MNC
		if (imsi.startsWith("46000") || imsi.startsWith("46002"))
		{
			// China Mobile
			name = "CMCC";
		}
		else if (imsi.startsWith("46001"))
		{
			// China Unicom
			name = "CUCC";			
		}
		else if (imsi.startsWith("46003"))
		{
			// China Telecom
			name = "CTCC";			
		}
		else
		{
			final int minNoLength = 5;
			if (imsi.length() >= minNoLength)
			{
				name = imsi.substring(0, minNoLength);
			}
			else
			{
				name = imsi.substring(0, imsi.length());
			}			
		}
		
		DebugLog.debug("Jaldania.SysInfo", "mobile operator: " + name);
		
		return name;
	}
	
	/**
	 * Returns "" for non-GSM cells. When the IMSI is missing, mcc and mnc are formatted as "null".
	 * When the IMSI is too short, they are left as "".
	 */
	public static String getCellInfo()
	{
		String info = "";
		Context context = getContext();
		TelephonyManager tm = null;
		String mcc = "";
		String mnc = "";
		int lac = 0;
		int cellId = 0;
		int signalStrength = 0;
		String imsi = "";
		String neighborInfo = "";
		
		if (null == context)
		{
			return info;
		}
		
		tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (null == tm)
		{
			return info;
		}
		
		imsi = tm.getSubscriberId();
		if (null != imsi)
		{
			final int mccLength = 3;
			final int mncLength = 2;
			int totalLength = mccLength + mncLength;
			
			int imsiLen = imsi.length();
			if (imsiLen >= mccLength)
			{
				mcc = imsi.substring(0, mccLength);
			}
			
			if (imsiLen >= totalLength)
			{
				mnc = imsi.substring(mccLength, totalLength);
			}
		}
		else
		{
			mcc = null;
			mnc = null;			
		}
		
		// only GSM cells are reported
		CellLocation cellLoc = tm.getCellLocation();
		if (cellLoc instanceof GsmCellLocation) 
		{
			GsmCellLocation gsmCell = (GsmCellLocation)cellLoc;
			if (null != gsmCell)
			{
				lac = gsmCell.getLac();
				cellId = gsmCell.getCid();
			}			
			
			int signalStr = 0;
			// Starts below any RSSI the loop should accept, so the first neighbor above it becomes
			// the strongest so far.
			int maxSignalStr = -9999;
			int targetLac = 0;
			int targetCellId = 0;
			List <NeighboringCellInfo> neighborCellList = tm.getNeighboringCellInfo();			
			
			if (null != neighborCellList)
			{
				DebugLog.debug("Jaldania.SysInfo", "基站总数：" + neighborCellList.size());
				
				for (NeighboringCellInfo neighborCell : neighborCellList) 
				{
					signalStr = neighborCell.getRssi();
					
					if (signalStr > maxSignalStr)
					{
						maxSignalStr = signalStr;
						targetLac = neighborCell.getLac();
						targetCellId = neighborCell.getCid();
					}
					
					// 第二部分 :在循环中,找出同cell的信号值
					if (neighborCell.getLac() == lac && neighborCell.getCid() == cellId)
					{
						signalStrength = neighborCell.getRssi();
					}
				}
			}
			else
			{
				DebugLog.debug("Jaldania.SysInfo", "无法获取临近基站信息");
			}
			
			// A LAC of 0 means no neighbor was chosen, so only the serving cell part is sent.
			if (0 != targetLac)
			{
				// Format: mcc:mnc:lac:cellId:rssi
				neighborInfo = ":" + String.format("%s:%s:%d:%d:%d", mcc, mnc, targetLac, targetCellId, maxSignalStr);
			}
			
			// Format: mcc:mnc:lac:cellId:rssi
			info = String.format("%s:%s:%d:%d:%d", mcc, mnc, lac, cellId, signalStrength);
			// signalStrength stays 0 unless the serving cell also shows up in the neighbor list.
			info += neighborInfo;
			DebugLog.debug("Jaldania.SysInfo", "mobile info: " + info);
		}
		
		return info;
	}
	
	/**
	 * Returns "" with no context or active network, "WIFI", "2G" for GPRS/CDMA/EDGE, "type:N" for
	 * other mobile subtypes (e.g. "type:13"), and null for any other network type.
	 */
	public static String getNetworkType()
	{
		String info = "";
		
		Context context = getContext();
		if (null == context)
		{
			return info; 
		}
		
		ConnectivityManager conn = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		
		if (null == networkInfo)
		{
			return info;
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) 
		{
			info = "WIFI";
			return info;
		}
		
		info = null;
		if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			switch(networkInfo.getSubtype())
			{
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EDGE:
					info = "2G";
					break;
				default:
					info = String.format("type:%d", networkInfo.getSubtype());
					break;
			}
		}
			
		DebugLog.debug("Jaldania.SysInfo", "network type: " + info);
		
		return info;
	}
	
	public static String getWifiSsid()
	{
		String info = "";
		
		Context context = getContext();
		if (null == context)
		{
			return info;
		}
		
		WifiInfo wifiInfo = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		if (null != wifiInfo)
		{
			info = wifiInfo.getSSID();
		}
		
		DebugLog.debug("Jaldania.SysInfo", "wifi AP name: " + info);		
		
		return info;		
	}
	
	public static String getGpsInfo()
	{
		String info = "";
		
		Context context = getContext();
		if (null == context)
		{
			return info;
		}
		
		DebugLog.debug("jdoe", "call SysInfo.getGpsInfo");
		
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (null == locationManager)
		{
			return info;
		}
		
		// Uses only the last cached GPS fix; no new fix is requested, so this can be stale or
		// empty.
		Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (null == lastKnownLocation)
		{
			return info;
		}
		
        // Longitude comes first. %f gives six decimals, e.g. "116.397128:39.916527:0.000000".
        info = String.format("%f:%f:%f", lastKnownLocation.getLongitude(), 
        	lastKnownLocation.getLatitude(), 
        	lastKnownLocation.getAltitude());        
        DebugLog.debug("Jaldania.SysInfo", "GPS info: " + info);		
		
		return info;		
	}
	
	public static String getAppPackageName()
	{
		String pkgName = "";
		
		Context context = getContext();
		if (null == context)
		{
			return pkgName;
		}
		
		pkgName = context.getPackageName();
        DebugLog.debug("Jaldania.SysInfo", "package name: " + pkgName);		
		
		return pkgName;
	}
	
	public static String getChannelName()
	{
		String channelName = AccountManager.getMetaData("CHANNEL_MARKET");
		if (null == channelName || channelName.isEmpty())
		{
			// default channel name when fails
			channelName = (null == channelName ? "NA" : "jaldania");
		}
				
        DebugLog.debug("Jaldania.SysInfo", "channel name: " + channelName);
		
		return channelName;
	}
	
	public static boolean isNetworkAvailable()
	{
		boolean result = false;
		
		Context context = getContext();
		if (null != context)
		{		
			try
			{				
				ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
				{
					result = true;
				}				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
		}

		return result;
	}
	
	/**
	 * Returns null without context. listPkgs is created before the loop, so an exception part way
	 * through returns the names collected so far.
	 */
	public static List<String> getRunningAppList()
	{
		List<String> listPkgs = null;
		
		Context context = getContext();
		if (null == context)
		{
			return listPkgs;
		}
		
		try
		{			
			// get the running processes of installed applications
			ActivityManager runningActivity = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = runningActivity.getRunningAppProcesses();
			
			List<ApplicationInfo> appList = context.getPackageManager().
				getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
			listPkgs = new ArrayList<String>();
			
			for (ApplicationInfo app : appList) 
			{
				for (ActivityManager.RunningAppProcessInfo proc : procList)
				{				
			        // Adds the process name, not the package name, and only for apps without
			        // FLAG_SYSTEM.
			        if (proc.processName.equals(app.processName) && ((ApplicationInfo.FLAG_SYSTEM & app.flags) == 0))
			        {
			        	// these are all third party app
			        	listPkgs.add(app.processName);
			        }
				}
			}
		}
		catch (Exception e)
		{
			DebugLog.debug("Jaldania.SysInfo", "getRunningApp Exception - " + e.toString());
		}
		
		return listPkgs;
	}
	
	public static String getTopAppPackage()
	{
		String pkgName = null;
		
		Context context = getContext();
		if (null == context)
		{
			return pkgName;
		}
		
		ActivityManager actv = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null != actv)
		{
			ComponentName cpn = null;
			
			try
			{
                // Asks for one task, the most recent; a SecurityException leaves the result null.
                List<ActivityManager.RunningTaskInfo> listTask = actv.getRunningTasks(1);			
                if (listTask != null && listTask.size() > 0)
                	cpn = listTask.get(0).topActivity;
			}
			catch (SecurityException ex)
			{
				DebugLog.error("Jaldania.SysInfo", "getTopApp SecurityException - " + ex.toString());				
			}
			
			if (null != cpn)
			{
				// returns the package name this Activity is running in
				pkgName = cpn.getPackageName();
			}			
		}
		
        return pkgName;
	}
	
	public static List<String> getInstalledAppPackages()
	{
		List<String> listPkgs = null;
		
		Context context = getContext();
		if (null == context)
		{
			return listPkgs;
		}
		
		try
		{
			List<ApplicationInfo> appList = context.getPackageManager().
				getInstalledApplications(PackageManager.GET_META_DATA);
			listPkgs = new ArrayList<String>();
			
			for (ApplicationInfo app : appList) 
			{
				if (null == app.packageName)
				{
					continue;
				}
				
				// exclude these system packages
				boolean isExcluded = false;
				String pkgFullName = app.packageName.toLowerCase();
				for (String excludeName : excludedPackagePrefixes)
				{
					// Matches anywhere in the lowercased name, so "org.example.com.google.x" is
					// excluded too.
					if (pkgFullName.indexOf(excludeName) >= 0)
					{
						isExcluded = true;
						break;
					}
				}
				
				if (isExcluded)
				{
					continue;
				}
				
		        listPkgs.add(app.packageName);				
			}
		}
		catch (Exception e)
		{
			DebugLog.debug("Jaldania.SysInfo", "getAllApp Exception - " + e.toString());
			// Unlike getRunningAppList, a failure discards any partial list.
			listPkgs = null;
		}
		
		return listPkgs;
	}

	/**
	 * A stored code always wins. A new code is made only when no stored copy is valid, and it is
	 * then saved to all three places.
	 */
	public static String getUidCode()
	{
		String base = null;
		
		// get uid code from file firstly
		String uidCode = loadUidCode();
		
		if (null == uidCode)
		{
			String mac = getMacAddress();
			String imei = getDeviceId();
			boolean isMacValid = (null != mac && mac.length() != 0 && !mac.equals("0") && !mac.equals("00:00:00:00:00:00"));
			boolean isImeiValid = (null != imei && imei.length() != 0 && !imei.equals("0"));
			
			if (isMacValid || isImeiValid)
			{
				// A null Android id is appended as the text "null" by string concatenation.
				base = (null == mac ? "" : mac);
				if (null != imei) base += imei;
		        base += getAndroidId();
		        base += getModel();
				DebugLog.debug("Jaldania.SysInfo", "create new uidCode = " + uidCode);
			}
			else
			{
				base = getAndroidId();
				base += getModel();
				// Elapsed time makes this fallback code differ on each run. Saving it is what
				// keeps it stable later.
				String timeElapsed = String.format("%d", SystemClock.elapsedRealtime());
				base += timeElapsed;
			}
			
			uidCode = Md5Hasher.getInstance().md5Hex(base);
			
			DebugLog.debug("Jaldania.SysInfo", String.format("create new uidCode = %s based on %s", uidCode, base));
			
			saveUidCode(uidCode);
		}
		
		return uidCode;
	}
	
	public static String getSysIniInfo()
	{
		String result = "";
		
		String iniCode = FileUtil.readTextIn(null, "sys.ini", true);
		String iniModifiedTime = FileUtil.getFileModifiedTimeIn(null, "sys.ini");
		if (null != iniCode)
		{
			result = "file = " + "sys.ini" +
					";\ncode = " + iniCode + 
					";\ntime = " + iniModifiedTime;		
		}		
		
		return result;
	}
	
	public static String getSdcardDataInfo()
	{
		String result = "";
		
		String sdcardCode = FileUtil.readText(sdcardDataPath, true);
		String sdcardTime = FileUtil.getFileModifiedTime(sdcardDataPath);
		if (null != sdcardCode)
		{
			result = "file = " + sdcardDataPath + 
					"\nvalue = " + sdcardCode + 
					";\ntime = " + sdcardTime;		
		}
		
		return result;
	}
	
	public static String getSystemDataInfo()
	{
		String result = "";
		
		String systemCode = FileUtil.readText(systemDataPath, true);
		String systemTime = FileUtil.getFileModifiedTime(systemDataPath);
		if (null != systemCode)
		{		
			result = "file = " + systemDataPath + 
					"\nvalue = " + systemCode + 
					";\ntime = " + systemTime;		
		}
		
		return result;
	}	
	
	private static String createInformation()
	{
		String information = "";

		information += "---- System Info List ----";
		information += "\n" + "BOARD: " + Build.BOARD;
		information += "\n" + "BOOTLOADER: " + Build.BOOTLOADER;
		information += "\n" + "BRAND: " + Build.BRAND;
		information += "\n" + "CPU_ABI: " + Build.CPU_ABI;
		information += "\n" + "CPU_ABI2: " + Build.CPU_ABI2;
		information += "\n" + "DEVICE: " + Build.DEVICE;
		information += "\n" + "DISPLAY: " + Build.DISPLAY;
		information += "\n" + "FINGERPRINT: " + Build.FINGERPRINT;
		information += "\n" + "HARDWARE: " + Build.HARDWARE;
		information += "\n" + "HOST: " + Build.HOST;
		information += "\n" + "ID: " + Build.ID;
		information += "\n" + "MANUFACTURER: " + Build.MANUFACTURER;
		information += "\n" + "MODEL: " + Build.MODEL;
		information += "\n" + "PRODUCT: " + Build.PRODUCT;
		information += "\n" + "RADIO: " + Build.RADIO;
		information += "\n" + "RADITAGSO: " + Build.TAGS;
		information += "\n" + "TIME: " + Build.TIME;
		information += "\n" + "TYPE: " + Build.TYPE;
		information += "\n" + "USER: " + Build.USER;		

		information += "\n" + "VERSION.RELEASE: " + Build.VERSION.RELEASE;
		information += "\n" + "VERSION.CODENAME: " + Build.VERSION.CODENAME;
		information += "\n" + "VERSION.INCREMENTAL: " + Build.VERSION.INCREMENTAL;
		information += "\n" + "VERSION.SDK: " + Build.VERSION.SDK;
		information += "\n" + "VERSION.SDK_INT: " + Build.VERSION.SDK_INT;
		
		return information;
	}
}
