/*
 * Startup helper that records the screen size and the SIM subscriber id in static fields, fixes
 * the network mode for both request stacks, and manages files on external storage.
 * getJaldaniaSdcardDir builds the app folder path and creates the folder if needed;
 * saveJaldaniaJpg2SD uses that folder to place the bundled default wallpaper there on first run.
 * Three more static methods check, create and delete a release.dat entry at the storage root. The
 * application builds one instance in onCreate, so the static screen fields are filled from then
 * on.
 */
package com.jaldania.application;

import android.content.Context;
import android.graphics.Point;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.jaldania.screen.R;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApplicationInit 
{
	private Context mContext;
	
	public static final String DEFAULT_FOLD = "/Jaldania";
	private static final String DEFAULT_JPG = "default_wallpaper.jpg";
	private static final String RELEASE_DAT = "/release.dat";

	/**
	 * Display size in pixels from getSize, filled by the constructor and read elsewhere as
	 * statics.
	 */
	public static int screenW;
	public static int screenH;
	/** The SIM's subscriber id, sent with the older stack's register and login; null if none. */
	public static String IMSI;
	
	public ApplicationInit(Context context)
	{
		mContext = context;
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();		
		wm.getDefaultDisplay().getSize(size);		
		screenW = size.x;
		screenH = size.y;
		DebugLog.verbose("", "screen w:" + screenW + ", h:" + screenH);
		// Reading the subscriber id can throw, for example without the phone-state permission; any
		// failure leaves IMSI null instead of aborting construction.
		try {
			IMSI = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			IMSI = null;
		}
	}
	
	/*
	 * 获取手机SD卡下的文件夹路径
	 */
	public static String getJaldaniaSdcardDir() 
	{
        String Jaldania = Environment.getExternalStorageDirectory().getAbsolutePath() + DEFAULT_FOLD;
		DebugLog.verbose("", "Jaldania SdcardDir:" + Jaldania);
		File file = new File(Jaldania);

//		if file exists,then do nothing;else creat a new dir
		if (!file.exists()) 
		{
			file.mkdirs();
		}
			
		return Jaldania;
	}
	
	public void setNetMode()
	{
		// The mode is fixed at 2 on every call, whatever network is active.
		int mode = 2;
		
		NetParam.setNetMode(mode);
		// the older generation's URL table follows the same mode
		com.jaldania.net.NetParam.setNetMode(mode);
	}
	
	/* 
	 * 将默认壁纸保存到SD卡中 
	 */  
    public void saveJaldaniaJpg2SD() 
    {  		
    	// The copy is skipped when external storage is not mounted or the wallpaper file already
    	// exists, so an existing copy is never overwritten.
    	if (Environment.getExternalStorageState()  
                .equals(android.os.Environment.MEDIA_MOUNTED)) 
        {   
    		File targetFile = new File(getJaldaniaSdcardDir(), DEFAULT_JPG);
    		
    		if (!targetFile.exists()) 
    		{  
	    		InputStream is = null;
	    		FileOutputStream fos = null;
	    		// done becomes true only after the output stream closes without error; otherwise
	    		// the finally block deletes the partly written file so a later call copies it
	    		// again.
	    		boolean done = false;
	    		try 
	            {  
	                System.out.println("要打开的文件不存在");  
	                is = mContext.getResources().openRawResource(  
	                        R.drawable.default_wallpaper);  
	                System.out.println("开始读入");  
	                fos = new FileOutputStream(targetFile);  
	                System.out.println("开始写出");  
	                byte[] buffer = new byte[8192];  
	                int count = 0;// 循环写出  
	                // read returns -1 at end of stream, which ends the loop; each pass writes only
	                // the count bytes just read into the 8192-byte buffer.
	                while ((count = is.read(buffer)) > 0) 
	                {  
	                    fos.write(buffer, 0, count);  
	                }  
	                System.out.println("已经创建该文件");  
	                fos.close();// 关闭流  
	                done = true;
	                is.close();  
	  
	            } catch (FileNotFoundException e) 
	            {  
	                e.printStackTrace();  
	            } catch (IOException e) 
	            {  
	                e.printStackTrace();  
	            } finally 
	            {  
	                if (fos != null) 
	                {  
	                    try { fos.close(); } catch (IOException e) { }  
	                }  
	                if (is != null) 
	                {  
	                    try { is.close(); } catch (IOException e) { }  
	                }  
	                if (!done) 
	                {  
	                    targetFile.delete();  
	                }  
	            }   
    		}
        }
    } 
    
    public static boolean isReleaseDataExist(){
    	String yourpath = Environment.getExternalStorageDirectory().getAbsolutePath() + RELEASE_DAT;  
        DebugLog.debug("", "Jaldania ReleaseDat:" + yourpath);
        File file = new File(yourpath);
        return file.exists();
    }
    
    /**
     * Returns true at once when the path exists; otherwise creates it with mkdirs and returns that
     * result.
     */
    public static boolean createReleaseDat(){
    	String yourpath = Environment.getExternalStorageDirectory().getAbsolutePath() + RELEASE_DAT;  
        DebugLog.verbose("", "Jaldania ReleaseDat:" + yourpath);
        File file = new File(yourpath);
        if(file.exists()){
        	return true;
        } else{
        	return file.mkdirs();
        }
    }
    
    /**
     * Returns true when nothing exists at the path, so calling it twice still reports success.
     */
    public static boolean deleteReleaseDat(){
    	String yourpath = Environment.getExternalStorageDirectory().getAbsolutePath() + RELEASE_DAT;  
        DebugLog.verbose("", "Jaldania ReleaseDat:" + yourpath);
        File file = new File(yourpath);
        if(file.exists()){
        	return file.delete();
        } else{
        	return true;
        }
    }
}
