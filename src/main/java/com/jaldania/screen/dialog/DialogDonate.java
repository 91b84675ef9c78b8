/*
 * Bottom-anchored dialog where the user sets a donation amount and submits it for a community
 * through DonateManager. The amount lives as text in the edit field: the watcher and the click
 * listener both parse it, and every value checked or sent is the entered amount times 1000.
 * Communities of type 1 use the joint donation call, and all others use the plain one. Either
 * result shows a toast and dismisses the dialog.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.DonateManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommunityInfo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Trace;

public class DialogDonate extends BaseDialog {
	private static final String TAG = "DialogDonate";
	/**
	 * Supplies the id, org id and type used when submitting.
	 */
	private CommunityInfo communityInfo;
	private EditText et_donate;
	private Button btn_donate_confirm;

	public DialogDonate(Context context, CommunityInfo communityInfo) {
		super(context);
		this.communityInfo = communityInfo;

	}

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_donate);
		et_donate = (EditText) findViewById(R.id.et_donate);
		btn_donate_confirm = (Button) findViewById(R.id.btn_donate_confirm);
		et_donate.addTextChangedListener(textWatcher);
		findViewById(R.id.btn_donate_substract).setOnClickListener(onClickListener);
		findViewById(R.id.btn_donate_plus).setOnClickListener(onClickListener);
		btn_donate_confirm.setOnClickListener(onClickListener);
		Window w = getWindow();
		w.setGravity(Gravity.BOTTOM);
	}

	@Override
	protected void initData() {
		Trace.d(TAG, JaldaniaInfo.getGoldPool() + "-->..." + JaldaniaInfo.getWinCoinCount());
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Refilling an empty field with 0 keeps the text numeric for the click listener's
			// parse, and the caret is moved to the end after the text is replaced.
			if (TextUtils.isEmpty(s)) {
				et_donate.setText("0");
				et_donate.setSelection(et_donate.getText().length());
			}
			else if (Long.parseLong(s.toString()) * 1000 > JaldaniaInfo.getWinCoinCount()) {
				ToastUtil.makeTextAndShowToast(BaseDialog.mContext, "\u60a8\u7684\u53ef\u6350\u8d60\u5143\u5b9d\u4e0d\u8db3\uff0c\u8bf7\u5b8c\u6210\u4efb\u52a1\u8d5a\u53d6\u5143\u5b9d\u6216\u4ece\u94b1\u5e84\u53d6\u51fa", Toast.LENGTH_SHORT);

			}

		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			long donateCoin = Long.parseLong(et_donate.getText().toString());
			switch (v.getId()) {
			case R.id.btn_donate_substract:
				// Minus steps down by 5 but never below 1: 12 becomes 7, and 5 becomes 1.
				if (donateCoin < 6) {
					et_donate.setText("1");

				}
				else {
					et_donate.setText("" + (donateCoin - 5));

				}
				break;
			case R.id.btn_donate_plus:
				et_donate.setText("" + (5 + donateCoin));

				break;
			case R.id.btn_donate_confirm:
				// Zero only shows a prompt; nothing is sent.
				if (donateCoin == 0) {
					ToastUtil.makeTextAndShowToast(BaseDialog.mContext, "\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u6350\u52a9\u91d1\u989d", Toast.LENGTH_SHORT);

				}
				else if (communityInfo.getType() == 1) {// 联合提交
					// The amount is scaled by 1000 before sending, matching the balance check in
					// the watcher.
					DonateManager.getInstance().doUnitionDonate(communityInfo.getId(), communityInfo.getOrgId(), donateCoin * 1000, new DonateManager.OnResultListener() {
						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								ToastUtil.makeTextAndShowToast(BaseDialog.mContext, "\u6350\u52a9\u6210\u529f", Toast.LENGTH_SHORT);
							}
							else {
								// A null reply gets a fixed network message; otherwise the
								// server's own message is shown.
								ToastUtil.makeTextAndShowToast(BaseDialog.mContext, res == null ? "\u6ca1\u6709\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" : res.getMessage(), Toast.LENGTH_SHORT);
							}
							dismiss();
						}
					});

				}
				else {
					DonateManager.getInstance().doDonate(communityInfo.getId(), communityInfo.getOrgId(), donateCoin * 1000, new DonateManager.OnResultListener() {
						@Override
						public void onResult(boolean result, CommReply res) {
							if (result) {
								ToastUtil.makeTextAndShowToast(BaseDialog.mContext, "\u6350\u52a9\u6210\u529f", Toast.LENGTH_SHORT);
							}
							else {
								ToastUtil.makeTextAndShowToast(BaseDialog.mContext, res == null ? "\u6ca1\u6709\u53ef\u7528\u7f51\u7edc\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" : res.getMessage(), Toast.LENGTH_SHORT);
							}
							dismiss();
						}
					});
				}
				break;

			default:
				break;
			}
		}
	};
}
