/*
 * Warns that a download is about to use a non-WiFi connection, reusing the register-prompt layout
 * with its own title, text and button labels. initData looks up views in the layout that initView
 * sets, so it must run after initView.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.screen.R;

/**
 * 非wifi提示对话框
 *
 */
public class DialogNoWifi extends BaseDialog implements View.OnClickListener{

	private onContinueLisenter mContinueLisenter;

	public DialogNoWifi(Context context){
		super(context);
	}

	public DialogNoWifi(Context context, onContinueLisenter continueLisenter){
		super(context);
		this.mContinueLisenter = continueLisenter;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_prompt_register);

		findViewById(R.id.layoutCancel).setOnClickListener(this);
		findViewById(R.id.layoutOK).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String title = "友情提醒";
		((TextView) findViewById(R.id.textViewTitle)).setText(title);

		String content = "您当前处于非wifi网络环境下，是否\n继续下载？";
		((TextView) findViewById(R.id.textViewContent)).setText(content);

		((TextView) findViewById(R.id.textViewCancel)).setText("取消");
		((TextView) findViewById(R.id.textViewOK)).setText("继续下载");
	}

	/**
	 * Both buttons record the checkbox choice first. Only the continue button calls the listener,
	 * which is null when the one-argument constructor was used.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layoutCancel:
			checkNextPrompt();
			dismiss();
			break;
		case R.id.layoutOK:
			checkNextPrompt();
			if(mContinueLisenter != null){
				mContinueLisenter.onContinue();
			}
			dismiss();
			break;
		}
	}

	/**
	 * A ticked box turns the non-WiFi prompt flag off. An unticked box leaves the flag as it was,
	 * so this method never turns the flag back on.
	 */
	protected void checkNextPrompt() {
		CheckBox checkBox = (CheckBox)findViewById(R.id.checkBox1);
		if(checkBox.isChecked()){
			JaldaniaInfo.setNoWiFiPromptFlag(false);
		}
	}

	public interface onContinueLisenter{
		public void onContinue();
	}
}
