/*
 * Title/content dialog that closes itself three seconds after each show() through a
 * DismissTimerHandler. The dismiss listener given to the constructor runs when it closes.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jaldania.screen.R;

/**
 * @description 浮出框
 */
public class TimedMessageDialog extends Dialog {

    public String title = "";
    public String content = "";
    private Context context;
    private Handler dismissHandler;

    public TimedMessageDialog(Context context, String defaultTitle,
            String defaultContent, DialogInterface.OnDismissListener dismissListener) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        this.title = defaultTitle;
        this.content = defaultContent;
        setOnDismissListener(dismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_content);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);

        TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
        textViewContent.setText(content);

        // Created in onCreate, on the thread showing the dialog. show() first uses it after
        // super.show() has run this method.
        dismissHandler = new DismissTimerHandler(this);
    }

    @Override
    public void show() {
        super.show();
        // Drops any pending close, so a repeated show() restarts the timer. For example, showing
        // again at 2 s closes the dialog at 5 s, not 3 s.
        dismissHandler.removeMessages(272);
        dismissHandler.sendEmptyMessageDelayed(
                272, 3000);
    }

}
