/*
 * Prompts a user who is not logged in, with a message chosen by the type given to the constructor,
 * and offers cancel or the login screen. The static hasInstance flag is set by both constructors
 * and cleared in onStop, so callers can use isHasInstance to check whether a prompt is up. show
 * widens the window to the display width each time the dialog is shown.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.screen.R;
import com.jaldania.screen.login.LoginNormalActivity;

public class DialogRegisterPrompt extends Dialog {

	//领取元宝提示
	public final static int YUANBAO_TYPE = 1; 
	//赚取佣金提示
	public final static int YONGJINT_TYPE = 2;
	//提交赞助提示
	public final static int DONATE_TYPE = 3;
	//兑换提示
	public final static int EXCHANGE_TYPE = 4;
	//查看兑换历史记录
	public final static int EXCHANGE_HISTORY_TYPE = 5;

	/**
	 * One of the *_TYPE constants. YUANBAO_TYPE, 0 and any unlisted value all fall to the default
	 * message.
	 */
	private int type;

	private onContinueLisenter mContinueLisenter;
	private Context context;
	/**
	 * Shared by all instances. Creating a second dialog sets it to true again, and the first
	 * onStop clears it for every instance.
	 */
	private static boolean hasInstance;

	/**
	 * This constructor leaves type at 0 and applies no JaldaNiaDialog style, so onCreate shows the
	 * default message.
	 */
	public DialogRegisterPrompt(Context context){
		super(context);
		this.context = context;
		hasInstance = true;
	}

	/**
	 * Applies the custom dialog style and stores the listener that the cancel button calls.
	 */
	public DialogRegisterPrompt(Context context, int type, onContinueLisenter continueLisenter){
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		this.type = type;
		this.mContinueLisenter = continueLisenter;
		hasInstance = true;
	}
	
	public static boolean isHasInstance(){
		return hasInstance;
	}

	@Override
	protected void onStop() {
		super.onStop();
		hasInstance=false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_prompt_register);

		String content;
		// The four named cases set the cancel and login labels and hide the don't-remind checkbox.
		// The default case keeps the layout's own labels and checkbox, so only that prompt lets
		// the user turn the login prompt off.
		switch (type) {
		case YONGJINT_TYPE:
			content = "您还未登录，无法进行钱庄的转入及转出，建议您登录后再操作。";
			((TextView) findViewById(R.id.textViewCancel)).setText("取消");
			((TextView) findViewById(R.id.textViewOK)).setText("登录");
			findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
			break;
		case DONATE_TYPE:
			content = "您还未登录，无法进行捐助及支持，建议您登录后再操作。";
			((TextView) findViewById(R.id.textViewCancel)).setText("取消");
			((TextView) findViewById(R.id.textViewOK)).setText("登录");
			findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
			break;
		case EXCHANGE_TYPE:
			content = "您还未登录，无法进行兑换，建议您登录后再操作。";
			((TextView) findViewById(R.id.textViewCancel)).setText("取消");
			((TextView) findViewById(R.id.textViewOK)).setText("登录");
			findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
			break;
		case EXCHANGE_HISTORY_TYPE:
			content = "您还未登录，无法查看兑换记录，建议您登录后再操作。";
			((TextView) findViewById(R.id.textViewCancel)).setText("取消");
			((TextView) findViewById(R.id.textViewOK)).setText("登录");
			findViewById(R.id.checkBox1).setVisibility(View.INVISIBLE);
			break;
		default:
			content = "您还未登录，这可能会导致您获得的元宝无法提现或转入您的账户，建议您登录后再操作。";
			break;
		}
		String title = "友情提醒";
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
		((TextView) findViewById(R.id.textViewContent)).setText(content);

		// Cancel dismisses the dialog and then calls the continue listener, so the caller goes on
		// without logging in. The listener is null when the one-argument constructor was used.
		findViewById(R.id.layoutCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkNextPrompt();
				dismiss();
				if (mContinueLisenter != null) {
					mContinueLisenter.onContinue();
				}
			}
		});

		// OK never calls the listener. It opens the login screen with FLAG_ACTIVITY_SINGLE_TOP, so
		// a login screen already on top is reused instead of stacked.
		findViewById(R.id.layoutOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkNextPrompt();
				dismiss();

				context.startActivity(new Intent(context, LoginNormalActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});
	}

	/**
	 * Only a ticked box changes the flag, and only to false. In the typed prompts the box is
	 * hidden, so the user cannot tick it there.
	 */
	protected void checkNextPrompt() {
		CheckBox checkBox = (CheckBox)findViewById(R.id.checkBox1);
		if(checkBox.isChecked()){
			JaldaniaInfo.setLoginPromptFlag(false);
		}
	}

	/**
	 * Sets the window width to the full display width after super.show and leaves the height
	 * unchanged.
	 */
	@Override
	public void show() {
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}

	public interface onContinueLisenter{
		public void onContinue();
	}
}
