/*
 * Handles the server reply to a feedback submission. Success needs both the result code and the
 * reply code to be 0; it shows a success toast, clears the field and dismisses the dialog. Any
 * other pair shows a failure toast and leaves the text and dialog in place.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class SendFeedbackCallback implements ResponseListener {
    final SendFeedbackClickListener clickListener;

    SendFeedbackCallback(SendFeedbackClickListener sendfeedbackclicklistener) {
        clickListener = sendfeedbackclicklistener;
    }

    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (resultCode == 0 && replyCode == 0) {
            ToastUtil.showToast(clickListener.dialog.context, "提交成功，谢谢建议！", Toast.LENGTH_SHORT);
            clickListener.dialog.contentEdit.setText("");
            clickListener.dialog.dismiss();
        } else {
            ToastUtil.showToast(clickListener.dialog.context, "失败，请稍后再试。", Toast.LENGTH_SHORT);
        }
    }
}
