package com.jaldania.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUpdateReceiver extends BroadcastReceiver {    
    /**
     * The handler is static, so every receiver posts to it. what 1 carries the time text and what
     * 2 the date text.
     */
    static Handler handler = new TimeTextHandler();

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to one
     * weekday character.
     */
    public static String getChineseWeekday() {
        String week = "";  
        SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd");   
        Calendar c = Calendar.getInstance();  
        c.setTime(new Date());  
        if(c.get(Calendar.DAY_OF_WEEK)==1)  
            week = week +"天";  
        if(c.get(Calendar.DAY_OF_WEEK)==2)  
            week = week +"一";  
        if(c.get(Calendar.DAY_OF_WEEK)==3)  
            week = week +"二";  
        if(c.get(Calendar.DAY_OF_WEEK)==4)  
            week = week +"三";  
        if(c.get(Calendar.DAY_OF_WEEK)==5)  
            week = week +"四";  
        if(c.get(Calendar.DAY_OF_WEEK)==6)  
            week = week +"五";  
        if(c.get(Calendar.DAY_OF_WEEK)==7)  
            week = week +"六";  
        return week;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both messages go out on every broadcast, time first.
        updateTime();
        updateDate();
    }

    public void updateTime() {
        DebugLog.info("", "TimeBroadcastReceiver getTime()");

        String time = new SimpleDateFormat("HH:mm").format(new java.util.Date());
        final Message message = handler.obtainMessage();
        message.obj = time;
        message.what = 1;
        handler.sendMessage(message);

    }

    /**
     * These fields are static, so views set through any instance are shared by all receivers.
     */
    static TextView timeView;
    static TextView dateView;
    
    public void setTextViews(TextView timeTV, TextView dateTV) {
        timeView = timeTV;
        dateView = dateTV;
    }
    
    public void updateDate() {
        
        DebugLog.info("", "TimeBroadcastReceiver getDate()");
        Date date1 = new Date(); 
        // Date.getMonth is zero-based. For example, March 5 gives 2 + 1 = 3 and the text "3月5日 星期"
        // followed by the weekday.
        int month = date1.getMonth() + 1;
        int day = date1.getDate();
        String week = getChineseWeekday();
        Message message = handler.obtainMessage();
        message.obj  = month + "月" + day+"日" + " 星期" + week;
        message.what = 2;
        handler.sendMessage(message);
    }
    
    

}
