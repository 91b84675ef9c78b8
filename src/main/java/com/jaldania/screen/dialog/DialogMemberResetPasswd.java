/*
 * Shows a full-width dialog where a member changes their password. onCreate binds the three input
 * fields with their title and underline views, wires a show-password toggle that switches all
 * three fields between masked and plain text, and attaches one shared click listener to the cancel
 * and confirm buttons. On confirm, the listener checks the lengths and that the two new entries
 * match. It then passes both the old and new passwords through Md5Hasher before calling
 * AccountManager.modifyPasswd. The result either dismisses the dialog, highlights the old-password
 * field in red, or shows the returned reason.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.manager.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;

public class DialogMemberResetPasswd extends Dialog{
	private View line0;
	private View line1;
	private View line2;
	private TextView title0;
	private TextView title1;
	private TextView title2;
	private EditText oldPasswd;
	private EditText newPasswd1;
	private EditText newPasswd2;
	private Context mContext;

	private RadioButton showPasswd;
	/**
	 * Tracks the toggle state itself, because a RadioButton click only ever checks it; the click
	 * listener flips this flag and pushes it into the button, so each click alternates between
	 * shown and masked.
	 */
	private boolean isShowPasswd = false;

	public DialogMemberResetPasswd(Context context) {
		super(context, R.style.JaldaNiaDialog);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_reset_passwd);
		title0 = (TextView) findViewById(R.id.tv_passwd_title0);
		title1 = (TextView) findViewById(R.id.tv_passwd_title1);
		title2 = (TextView) findViewById(R.id.tv_passwd_title2);
		line0 = findViewById(R.id.tv_oldpasswd_line);
		line1 = findViewById(R.id.tv_passwd1_line);
		line2 = findViewById(R.id.tv_passwd2_line);
		oldPasswd = (EditText) findViewById(R.id.editText0);
		newPasswd1 = (EditText) findViewById(R.id.editText1);
		newPasswd2 = (EditText) findViewById(R.id.editText2);
		showPasswd = (RadioButton) findViewById(R.id.cb_showNumber);
		showPasswd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isShowPasswd = !isShowPasswd;
				showPasswd.setChecked(isShowPasswd);
			}
		});
		showPasswd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					oldPasswd.setInputType(InputType.TYPE_CLASS_TEXT);
					newPasswd1.setInputType(InputType.TYPE_CLASS_TEXT);
					newPasswd2.setInputType(InputType.TYPE_CLASS_TEXT);
				}else{
					oldPasswd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					newPasswd1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
					newPasswd2.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
				// Changing the input type moves the cursor, so each field's cursor is put back at
				// the end of its text.
				oldPasswd.setSelection(oldPasswd.length());
				newPasswd1.setSelection(newPasswd1.length());
				newPasswd2.setSelection(newPasswd2.length());
			}
		});
		findViewById(R.id.tv_member_reset_cancel).setOnClickListener(mListener);
		findViewById(R.id.tv_member_reset_success).setOnClickListener(mListener);
	}

	View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_member_reset_cancel:
				DialogMemberResetPasswd.this.dismiss();
				break;
			case R.id.tv_member_reset_success:
				final String pswd0 = oldPasswd.getText().toString();
				String pswd1 = newPasswd1.getText().toString();
				String pswd2 =newPasswd2.getText().toString();
				// Both the new and the old password must reach the minimum length from resources.
				// The confirmation entry is not measured, since it must equal the new one. For
				// example, with a minimum of 6, an old password of five characters fails here and
				// shows the length toast.
				if(pswd1.length() >= mContext.getResources().getInteger(R.integer.user_pwd_min_length) &&
						pswd0.length() >= mContext.getResources().getInteger(R.integer.user_pwd_min_length) ){
					if(pswd1.equals(pswd2)){
						passwdMd5 = Md5Hasher.getInstance().md5Hex(pswd1);
						// Confirm stays disabled while the request is pending so repeated taps
						// cannot send it twice; every branch of the callback enables it again.
						findViewById(R.id.tv_member_reset_success).setEnabled(false);
						AccountManager.getInstance().modifyPasswd(Md5Hasher.getInstance().md5Hex(pswd0), passwdMd5, new AccountManager.OnResultListener(){
							@Override
							public void onResult(boolean result, String reason) {
								if (result) {
									ToastUtil.makeTextAndShowToast(mContext, "密码已修改", Toast.LENGTH_SHORT);
									DialogMemberResetPasswd.this.dismiss();
								} else if(reason.equals("原密码错误")){
									findViewById(R.id.ll_show_error_old).setVisibility(View.VISIBLE);
									title0.setTextColor(Color.RED);
									line0.setBackgroundColor(Color.RED);
									oldPasswd.setTextColor(Color.RED);
								} else {
										ToastUtil.makeTextAndShowToast(mContext, reason, Toast.LENGTH_SHORT);
								}
									findViewById(R.id.tv_member_reset_success).setEnabled(true);
								}
						});
					}else{
						ToastUtil.makeTextAndShowToast(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT);
					}
				}else{
					int mim = mContext.getResources().getInteger(R.integer.user_pwd_min_length);
					ToastUtil.makeTextAndShowToast(mContext, String.format("密码最小长度为%d个字符！", mim), Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Hashed new password from the latest confirm attempt; it is written and read only within the
	 * confirm handler.
	 */
	String passwdMd5;

	@Override
	public void show() {
		super.show();
		// Runs after super.show() so the window exists, then stretches the dialog to the display
		// width.
		WindowManager windowManager = this.getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = display.getWidth();
		this.getWindow().setAttributes(lp);
	}

}
