/*
 * Full-width title/content dialog with cancel and OK areas, both of which just close it by
 * default. Title and content come from the constructor or the public fields and are copied into
 * the views in onCreate. Changing the fields after the dialog has been created therefore has no
 * visible effect. setOkButton replaces the OK text and handler, and it works only after the first
 * show(), since the layout is set in onCreate.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldania.screen.R;

/**
 * @description 浮出框
 */
public class ConfirmDialog extends Dialog  {
    
    public String title = "";
    public String content = "";
    
    private Context context;
        
    public ConfirmDialog(Context context, String defaultTitle, String defaultContent) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        this.title = defaultTitle;
        this.content = defaultContent;
    }
    
    
    public ConfirmDialog setOkButton(String buttonTitle, android.view.View.OnClickListener listener) {
        TextView textViewOK = (TextView) findViewById(R.id.textViewOK);
        textViewOK.setText(buttonTitle);
        // Replaces the default dismiss-only listener, so a caller that wants the dialog closed
        // must dismiss it itself.
        findViewById(R.id.layoutOK).setOnClickListener(listener);
        return this;
    }
    

    
    /**
     * Hides the cancel area when asked, then applies the OK text and listener. The same
     * after-show() precondition holds.
     */
    public ConfirmDialog setOkButton(String buttonTitle, android.view.View.OnClickListener listener, boolean isHideCancelButton) {

        if(isHideCancelButton)
            findViewById(R.id.layoutCancel).setVisibility(View.GONE);
        
        return setOkButton(buttonTitle, listener);
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
        
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);

        TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
        textViewContent.setText(content);
        
        findViewById(R.id.layoutCancel).setOnClickListener(new ConfirmCancelClickListener(this));
        findViewById(R.id.layoutOK).setOnClickListener(new ConfirmOkClickListener(this));

    }
    
    @Override
    public void show() {
        super.show();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }
    

}
