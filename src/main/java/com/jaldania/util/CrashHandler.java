package com.jaldania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    protected static final String TAG = "CrashHandler";
    /**
     * The flag is volatile so that a crash on another thread sees it and skips a second report.
     */
    private static volatile boolean saving = false;
    //下一个UncaughtException处理类 
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //存储设备信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    //用于格式化日期,作为日志文件名的一部分
    private DateFormat fileTimeFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
    
    /**
     * The path is resolved once, when the class loads.
     */
    public static final String CRASH_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crashlog/";

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * This must be set before a crash, because collectDeviceInfo calls methods on it.
     */
    Context context;

    /**
     * 处理该异常,只在首次发生时收集信息并保存日志
     * @param ex 异常信息
     * @return true 如果已经在保存中;否则返回false
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // A repeat exception returns true, so uncaughtException kills the process instead of
        // delegating.
        synchronized (CrashHandler.class) {
            if ( saving ) {
                return true;
            }

            Log.e(TAG, String.format("++bSave:%s", saving?"true":"false"));
            saving = true;
        }
        // The upload thread runs at the same time as the device info collection and the file write
        // below.
        new CrashUploadThread(this).start();
        collectDeviceInfo(context);
        saveCrashLog(ex);

        // Returning false lets the first crash reach the default handler when one is set.
        return false;
    }

    /**
     * 保存崩溃日志
     */
    private String saveCrashLog(Throwable ex) {
        long currentTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
        }
        sb.append("CRASH_TIME").append("=").append(String.valueOf(currentTime)).append("\n");

        String fileName = null;
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            Throwable cause = ex.getCause();
            // 循环着把所有的异常信息写入writer中
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.close();// 记得关闭
            sb.append(writer.toString());

            Log.e(TAG, sb.toString());
            fileName = "crash_" + fileTimeFormat.format(new Date()) + "_" + currentTime + ".log";
            // Without mounted external storage nothing is written, but the file name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = CRASH_DIR;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                try {
                    // ISO-8859-1 replaces characters outside Latin-1 with '?'.
                    fos.write(sb.toString().getBytes("ISO-8859-1"));
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch( PackageManager.NameNotFoundException e ) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Every static field of Build is recorded by name. A field that cannot be read is logged
        // and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }
    

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // Any other case, including a repeat crash or no default handler, waits 100 ms and then
        // kills the process.
        if(!handleException(ex)&&defaultHandler!=null){
            defaultHandler.uncaughtException(thread, ex);
        }else{
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
