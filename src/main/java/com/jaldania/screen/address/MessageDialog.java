/*
 * Full-width title/content dialog with a single OK area that closes it. onCreate copies the title
 * and content from the constructor values into the views.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldania.screen.R;

/**
 * @description 浮出框
 */
public class MessageDialog extends Dialog {

    public String title = "";
    public String content = "";
    private Context context;

    public MessageDialog(Context context, String defaultTitle,
            String defaultContent) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        this.title = defaultTitle;
        this.content = defaultContent;
    }

    /**
     * Needs the layout set in onCreate, so call it only after the first show(). It changes the
     * label but keeps the dismiss behaviour.
     */
    public void setOkText(String okText) {
        TextView textViewOK = (TextView) findViewById(R.id.textViewOK);
        textViewOK.setText(okText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText(title);

        TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
        textViewContent.setText(content);

        findViewById(R.id.layoutOK).setOnClickListener(new MessageDismissListener(this));
    }

    @Override
    public void show() {
        // Runs onCreate on the first call, so the window layout exists before it is resized to the
        // full display width.
        super.show();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

}
