package com.jaldania.screen.setting;

import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class SuggestResponseListener implements ResponseListener {
	final SuggestClickListener clickListener;
	SuggestResponseListener(SuggestClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message,
			CommReply reply) {
		// Success needs both resultCode and replyCode to be 0. Clearing the input then makes
		// SuggestTextWatcher disable the send button again.
		if (resultCode == 0 && replyCode == 0) {
			ToastUtil.showToast(clickListener.activity,  "提交成功，谢谢建议！",
				Toast.LENGTH_SHORT);
			((EditText)clickListener.activity.findViewById(R.id.editTextContent)).setText("");
		} else {
			// On failure the server's message is shown and the input is kept for a retry.
			ToastUtil.showToast(clickListener.activity,  "失败， " + message,
					Toast.LENGTH_SHORT);
		}
	}

}
