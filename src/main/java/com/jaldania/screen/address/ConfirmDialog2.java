/*
 * Login reminder dialog whose message and buttons depend on a type code. A static flag reports
 * whether an instance is live. Both buttons first store the checkbox choice through
 * saveLoginPromptState and dismiss the dialog. OK then opens the login screen, while cancel runs
 * the ActionCallback.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.R;

/**
 * @description 注册提示框
 */
public class ConfirmDialog2 extends Dialog {

    Context context;
    private int type;
    ActionCallback callback;
    /**
     * Shared by all instances: any constructor sets it true and any onStop sets it false. With two
     * instances, the first one to stop clears it while the other is still up.
     */
    private static boolean visible = false;

    public static boolean isVisible() {
        return visible;
    }

    public ConfirmDialog2(Context context, int type, ActionCallback callback) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
        this.type = type;
        this.callback = callback;
        // Set at construction rather than on show, so a dialog that is built but never shown still
        // reports visible.
        visible = true;
    }

    protected void saveLoginPromptState() {
        CheckBox cb = (CheckBox) findViewById(R.id.checkBox1);
        // Only a checked box writes. An unchecked box leaves the stored setting as it was, so this
        // can turn the reminder off but never back on.
        if (cb.isChecked())
            ServerConfig.setLoginPrompt(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_register);
        String contentString = null;
        // Types 2 to 5 each name one blocked feature, label the buttons cancel and login, and hide
        // the checkbox. Any other value, such as 0 or 1, falls to the default text about ingots
        // that may not be withdrawn, and it keeps the checkbox and the layout's own button labels.
        switch (type) {
        case 2:
            contentString = "您还未登录，无法进行钱庄的转入及转出，建议您登录后再操作。";
            ((TextView) findViewById(R.id.textViewCancel)).setText("取消");
            ((TextView) findViewById(R.id.textViewOK)).setText("登录");
            findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
            break;
        case 3:
            contentString = "您还未登录，无法进行捐助及支持，建议您登录后再操作。";
            TextView tv1 = (TextView) findViewById(R.id.textViewCancel);
            tv1.setText("取消");
            TextView tv2 = (TextView) findViewById(R.id.textViewOK);
            tv2.setText("登录");
            View checkBox = findViewById(R.id.checkBox1);
            checkBox.setVisibility(View.INVISIBLE);
            break;
        case 4:
            contentString = "您还未登录，无法进行兑换，建议您登录后再操作。";
            ((TextView) findViewById(R.id.textViewCancel)).setText("取消");
            ((TextView) findViewById(R.id.textViewOK)).setText("登录");
            findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
            break;
        case 5:
            contentString = "您还未登录，无法查看兑换记录，建议您登录后再操作。";
            ((TextView) findViewById(R.id.textViewCancel)).setText("取消");
            ((TextView) findViewById(R.id.textViewOK)).setText("登录");
            findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
            break;
        default:
            contentString = "您还未登录，这可能会导致您获得的元宝无法提现或转入您的账户，建议您登录后再操作。";
            break;
        }
        TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewTitle.setText("友情提醒");

        TextView textViewContent = (TextView) findViewById(R.id.textViewContent);
        textViewContent.setText(contentString);
        findViewById(R.id.layoutCancel).setOnClickListener(
                new ConfirmDialog2CancelListener(this));
        findViewById(R.id.layoutOK).setOnClickListener(
                new ConfirmDialog2OkListener(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog.onStop runs when the dialog is dismissed, and it resets the shared flag.
        visible = false;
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
