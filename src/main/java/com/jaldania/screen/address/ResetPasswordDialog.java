/*
 * Password-change dialog that holds the old, new and confirm fields and shares them with its
 * listener classes. onCreate binds the views and wires ShowNumberClickListener and
 * PasswordVisibilityListener to the radio button. It also attaches one ResetPasswordClickListener
 * to both cancel and confirm. show stretches the window to the display width.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldania.screen.R;

public class ResetPasswordDialog extends Dialog {

	/**
	 * The checked state wanted for showNumberCheck; ShowNumberClickListener flips it on each tap.
	 */
	boolean showPassword;

	RadioButton showNumberCheck;

	EditText newPasswordEdit;

	EditText oldPasswordEdit;

	EditText confirmPasswordEdit;

	private View newPasswordLine;

	private View confirmPasswordLine;

	View oldPasswordLine;

	/**
	 * MD5 hex of the new password, set before the request and read by ResetPasswordResultHandler
	 * on success.
	 */
	String encryptedNewPassword;

	private TextView newPasswordTitle;

	private TextView confirmPasswordTitle;

	TextView oldPasswordTitle;

	/**
	 * Built during field initialization, before the constructor assigns context; the listener
	 * reads context only when a button is clicked.
	 */
	View.OnClickListener clickListener = new ResetPasswordClickListener(this);

	Context context;

	public ResetPasswordDialog(Context context) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_reset_passwd);
		
		oldPasswordTitle = (TextView) findViewById(R.id.tv_passwd_title0);
		newPasswordTitle = (TextView) findViewById(R.id.tv_passwd_title1);
		confirmPasswordTitle = (TextView) findViewById(R.id.tv_passwd_title2);
		oldPasswordLine = findViewById(R.id.tv_oldpasswd_line);
		newPasswordLine = findViewById(R.id.tv_passwd1_line);
		confirmPasswordLine = findViewById(R.id.tv_passwd2_line);
		oldPasswordEdit = (EditText) findViewById(R.id.editText0);
		newPasswordEdit = (EditText) findViewById(R.id.editText1);
		confirmPasswordEdit = (EditText) findViewById(R.id.editText2);
		showNumberCheck = (RadioButton) findViewById(R.id.cb_showNumber);
		showNumberCheck.setOnClickListener(new ShowNumberClickListener(this));
		showNumberCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		findViewById(R.id.tv_member_reset_cancel).setOnClickListener(clickListener);
		findViewById(R.id.tv_member_reset_success)
			.setOnClickListener(clickListener);
	}

    @Override 
    public void show() { 
        // The width is set after super.show, on the window the dialog now displays.
        super.show(); 
        Display display = getWindow().getWindowManager().getDefaultDisplay(); 
        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
        lp.width = display.getWidth();
        getWindow().setAttributes(lp); 


    } 
}
