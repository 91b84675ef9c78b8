package com.jaldania.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{
    private GestureDetector gestureDetector = new GestureDetector(new VerticalScrollListener(this));  
    boolean intercepting=true;
    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        boolean flag1;
        // The flag is reset whenever the finger lifts.
        if(ev.getAction()==MotionEvent.ACTION_UP){
        	intercepting=true;
        }
       
       // The touch is intercepted only when ScrollView itself would intercept and the gesture
       // detector also consumes the event. Otherwise the children keep it.
       if (flag1 =super.onInterceptTouchEvent(ev)) 
       {
    	   if(flag1)
    	   {
			   if(gestureDetector.onTouchEvent(ev))
			   {
				   return flag1;
			   }else{
				   return false;
			   }
    	   }else{
    		   return false;
    	   }
       }else{
    	   return false;
       }
            
    } 
}
