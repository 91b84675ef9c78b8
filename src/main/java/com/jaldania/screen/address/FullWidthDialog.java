/*
 * Base dialog that builds its content in onCreate by calling initViews and then initData, and
 * stretches its window to the display width when shown.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.jaldania.screen.R;

public abstract class FullWidthDialog extends Dialog{

	/**
	 * Static and overwritten by every constructor, so it holds the context of the most recently
	 * built dialog; handlers use it for toasts.
	 */
	public static  Context appContext;
	
	public FullWidthDialog(Context context) {
		super(context, R.style.JaldaNiaDialog);
		appContext=context;
	}
	
	public FullWidthDialog(Context context, Integer themeResId) {
        super(context, themeResId);
        appContext=context;
    }
	
	protected abstract void initViews();
	protected abstract void initData();
	@Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
 
        // initViews must run first, because initData fills views that initViews looks up.
        initViews();
        initData();
      
    } 

 
	@Override 
    public void show() { 
        super.show(); 
        // Stretch the dialog to the full screen width.
        Display display = getWindow().getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.width = display.getWidth();
        getWindow().setAttributes(lp); 


    } 
}
