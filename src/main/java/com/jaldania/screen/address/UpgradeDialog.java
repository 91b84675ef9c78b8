/*
 * Full-width prompt with a fixed title and text that offers two upgrade routes: a data-saving
 * upgrade through an app store or a normal upgrade. Both buttons just close it until setOkButton
 * or setCancelButton swap in the caller's text and handler.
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
public class UpgradeDialog extends Dialog {

    private Context context;

    public UpgradeDialog(Context context) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
    }

    /**
     * Works only after the first show(), since findViewById needs the layout set in onCreate. The
     * new listener replaces the dismiss-only default, so it must close the dialog itself if that
     * is wanted. Returns this for chaining.
     */
    public UpgradeDialog setOkButton(String buttonTitle, View.OnClickListener listener) {
        TextView textViewOK = (TextView) findViewById(R.id.textViewOK);
        textViewOK.setText(buttonTitle);
        findViewById(R.id.layoutOK).setOnClickListener(listener);
        return this;
    }

    /**
     * Same rules as setOkButton, for the cancel area.
     */
    public UpgradeDialog setCancelButton(String buttonTitle, View.OnClickListener listener ) {
        TextView textViewCancel = (TextView) findViewById(R.id.textViewCancel);
        textViewCancel.setText(buttonTitle);
        findViewById(R.id.layoutCancel).setOnClickListener(listener);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);

        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText("提示");

        TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
        textViewContent.setText("新版本您可以通过应用宝省流量升级，或者普通升级");

        findViewById(R.id.layoutCancel).setOnClickListener(
                new UpgradeCancelClickListener(this));
        findViewById(R.id.layoutOK).setOnClickListener(
                new UpgradeOkClickListener(this));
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
