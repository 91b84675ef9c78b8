package com.jaldania.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.jaldania.application.JaldaniaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

public class AndroidUtils {
  public static int dp2px(Context context, float dp) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The result is rounded to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 +
		// 0.5, truncated to 5.
		return (int) (dp*dm.density+0.5f);
	}
  public static Intent getLaunchIntent(String packageName)
  {
    try {
    	// A package with no launchable activity yields null, the same as any exception.
    	return JaldaniaApplication.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
	} catch (Exception e) {
		Log.i("", e.toString());
		return null;
	}
      
  }
  public static View getItemView(int viewIndex, AbsListView listView)
  {
      int firstPosition = listView.getFirstVisiblePosition();

      int lastPosition = firstPosition + listView.getChildCount() - 1;

      // A position outside the visible children gets a new view built by the adapter and not
      // attached to the list. A visible position maps to child index position minus first visible.
      if (viewIndex < firstPosition || viewIndex > lastPosition )
      {
          return listView.getAdapter().getView(viewIndex, null, listView);
      }else
      {
          final int childIndex = viewIndex - firstPosition;
          return listView.getChildAt(childIndex);
      }
  }
  private static final char DIGITS[] =
	        { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
  /**
   * Exactly 16 bytes are read, the MD5 digest length, giving 32 lowercase hex characters. A
   * shorter array throws.
   */
  private static String toHex(byte data[]) {
		StringBuilder buffer = new StringBuilder(32);
		for (int i = 0, j = 0; i < 16; i++, j++) {
			// Each byte gives its high nibble, then its low one. Masking keeps negative bytes in
			// 0..15, so (byte) 0xf3 gives "f3".
			buffer.append(DIGITS[(data[i] >> 4) & 0x0f]).append(DIGITS[data[i] & 0x0f]);
		}
		return buffer.toString();
  }
  
  public static boolean isTopActivity(Activity activity)
  {
	  boolean retVal = false;
	  ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

		String packageName = activity.getPackageName();//获取应用包名
		if(tasksInfo.size() > 0)
		{
			DebugLog.verbose("", "input activity:" + activity.getClass().getName());
			DebugLog.verbose("", "cur top task packageName:"+tasksInfo.get(0).topActivity.getPackageName());
	        DebugLog.verbose("", "cur top Actvitiy:"+tasksInfo.get(0).topActivity.getClassName());
			// Only the class name of the top task's top activity is compared, not its package.
			retVal = activity.getClass().getName().equals(tasksInfo.get(0).topActivity.getClassName());
		}
		DebugLog.verbose("",String.format("isTopActivity() %s",retVal?"true":"false"));
		return retVal;
  }
  
  public static boolean isProcessRunning(Context context, String packageNameToCheck)
  {
	  boolean retVal = false;
	  ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	  List<android.app.ActivityManager.RunningAppProcessInfo> tasksInfo = activityManager.getRunningAppProcesses();
	  if(tasksInfo.size() > 0)
	  {
	      int index = 0;
		  for( ActivityManager.RunningAppProcessInfo appInfo : tasksInfo)
		  {
		      DebugLog.verbose("", "tasksInfo["+index+"] task packageName:"+appInfo.processName);
		      // The process name must match exactly, so a process with a suffix after the package
		      // name does not count.
		      if( appInfo.processName.equals(packageNameToCheck))
		          return true;
		      index++;
		      
		  }
	  }
	  return retVal;
  }
  
	public static String getFileMD5(String filePath) {
		// A null or empty path yields "", while any read or digest failure yields null.
		if(filePath==null||filePath.isEmpty())
			return "";
		
		DebugLog.debug("", "getFileMD5 start");
		MessageDigest messageDigest;
		InputStream inputStream = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			inputStream = new FileInputStream(filePath);
			// The file is streamed in 10 KB chunks, so it is never held whole in memory.
			byte[] buffer = new byte[10240];
			long firstReadStartTime = System.currentTimeMillis();
			int total = 0;
			while (true) {
				int length = inputStream.read(buffer);
				if (length != -1) {
					total += length;
					messageDigest.update(buffer, 0, length);
				} else {
					break;
				}
			}
			DebugLog.debug("", "getFileMD5 total:" + total);
			String md5 = toHex(messageDigest.digest());
			DebugLog.debug("", "getFileMD5 end result:" + md5);
			return md5;
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static void installApk(Context context,String apkPath)
	{
		// A null path or a missing file silently does nothing.
		if(apkPath==null)
		{
			return;
		}
		File file = new File(apkPath);
		if(!file.exists())
		{
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 

		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"); 
		context.startActivity(intent);
		
	}
}
