/*
 * A full-width feedback dialog with a text box and a send button. The button stays disabled and
 * faded until the text contains a non-whitespace character. Sending wraps the text in a
 * SuggestRequest and hands it to RequestSend together with the suggestion URL, the SuggestReply
 * class and a callback. The callback either clears the text and dismisses the dialog, or shows a
 * failure toast and leaves the text in place for another try.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.param.CommReply;
import com.jaldania.user.action.param.SuggestReply;
import com.jaldania.user.action.param.SuggestRequest;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

public class DialogFeedfack extends Dialog {

	private Context mContext;
	private EditText mET;
	private Button mButton;

	public DialogFeedfack(Context context) {
		super(context,R.style.JaldaNiaDialog);
		mContext = context;
	}
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.view_feedback);
	        
	        mET = (EditText) findViewById(R.id.editTextContent);
	        mET.setHint("如果您不知道如何使用，或者希望更快得到回复，请加入财神意趣QQ群：123456789");
	        
	        mButton = (Button) findViewById(R.id.buttonSend);
	        mET.setText("");
	        // Starts disabled at 0.3 alpha. The afterTextChanged watcher below keeps the enabled
	        // state and the alpha in step with the content from then on.
	        mButton.setEnabled(false);
	        mButton.setAlpha(0.3f);
	        mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tap builds a new request from the text at that moment.
					SuggestRequest sr = new SuggestRequest();
					sr.setSuggest(mET.getText().toString());
					RequestSend.getInstance().exec(new 
							NetBase( 
									NetParam.URL_USER_SUGGEST,sr, 
									SuggestReply.class, 
									new NetBase.OnResponseListener() { 
										@Override
										public void onResponse(int resultCode, 
												int replyCode, String reason, CommReply reply) {
											// Success needs both the transport result and the
											// server reply code to be 0. Any other pair keeps the
											// dialog open with its text intact.
											if (resultCode==0 && replyCode==0) {
												ToastUtil.makeTextAndShowToast(mContext, "提交成功，谢谢建议！", Toast.LENGTH_SHORT);
												mET.setText("");
												dismiss();
											}else{
												ToastUtil.makeTextAndShowToast(mContext, "失败，请稍后再试。", Toast.LENGTH_SHORT);
											}
										} 
									})
							);
				}
			});
	        mET.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// Whitespace-only text counts as empty, so "   " keeps the button disabled.
					if (s.toString().isEmpty() || s.toString().trim().isEmpty()) {
						mButton.setEnabled(false);
						mButton.setAlpha(0.3f);
					}else{
						mButton.setEnabled(true);
						mButton.setAlpha(1f);
					}
				}
			});
	 }
	 
	 @Override
	public void show() {
		// After the window is shown, its width is stretched to the width of the default display.
		// The height is left as the dialog style sets it.
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);  
	}
}
