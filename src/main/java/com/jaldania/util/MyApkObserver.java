package com.jaldania.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyApkObserver {
	/**
	 * This is assigned only in the static block, after the native library loads, so getInstance
	 * returns it once the class is initialized.
	 */
	private static MyApkObserver instance;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public String resolvedComponent = "";
    public boolean resolved;
    
    public static MyApkObserver getInstance() {
        return instance;
    }
    
    public native int init(String s1, String s2, boolean isRoot, String s3, boolean zero);
    
    private MyApkObserver() {
        super();
        this.resolvedComponent = "";
        this.findBrowserActivity();
    }
    
    // Resolves an activity that opens http links, preferring a system (com.android. / com.google) one.
    public void findBrowserActivity() {
        PackageManager packageManager = JaldaniaApplication.getContext().getPackageManager();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse("http://www.sample.example");
        intent.setData(uri);
        intent.addCategory("android.intent.category.DEFAULT");
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0x10000);
        for (ResolveInfo info : resolveInfos) {
            // A later call keeps the first component found, because a non-empty resolvedComponent
            // blocks this match and resolved blocks the fallback.
            if (resolvedComponent.equals("") && (info.activityInfo.name.contains("com.android.") || info.activityInfo.name.contains("com.google"))) {
                resolvedComponent = info.activityInfo.packageName + "/" + info.activityInfo.name;
                resolved = true;
                return;
            }
        }
        // If no activity name matches, the first resolved activity is used. An empty list leaves
        // resolvedComponent empty and resolved false.
        if (!resolved && resolveInfos.size() > 0) {
            resolvedComponent = resolveInfos.get(0).activityInfo.packageName + "/" + resolveInfos.get(0).activityInfo.name;
            resolved = true;
        }
    }
    
    static {
    	// The library that backs init is loaded before the single instance is built.
    	System.loadLibrary("apkObserver");
        MyApkObserver.instance = new MyApkObserver();
    }
    
    // false when 30 or more recorded starts span less than 30 minutes
    public boolean shouldRestart() {
        List<Long> lastStartTimestamps = ServerConfig.getLastStartTimestamps();
        boolean shouldRestart=true;
        // A null list or fewer than 30 entries always allows a restart.
        if(lastStartTimestamps!=null&& lastStartTimestamps.size() >= 30)
        {
        	// This assumes the entries are in start order, so the span is the last entry minus the
        	// first. For example, 30 starts over 20 minutes give 1,200,000 ms, which is under
        	// 1,800,000, so this returns false.
        	long lastStartTimestamp = lastStartTimestamps.get(lastStartTimestamps.size() - 1);  
        	long firstStartTimestamp = lastStartTimestamps.get(0);
        	long diff=lastStartTimestamp-firstStartTimestamp;
        	DebugLog.verbose("", String.format("getRestartFlag, diff = %d, fiststart:%s, laststart:%s, times:%d", diff, dateFormat.format(firstStartTimestamp), dateFormat.format(lastStartTimestamp), lastStartTimestamps.size()));
        	if(diff<30*60*1000)
    		{
    			shouldRestart=false;
    			DebugLog.error("", "getRestartFlag return false");
    		}else{
    			DebugLog.verbose("", "getRestartFlag return true");
    		}
        }else{
        	DebugLog.verbose("", "getRestartFlag return true");
        }

    	return shouldRestart;
    }
   }
