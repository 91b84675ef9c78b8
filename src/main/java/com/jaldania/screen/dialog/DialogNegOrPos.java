/*
 * Confirmation dialog for deleting one address. The positive button sends a delete request for the
 * address passed to the constructor and, on success, passes that same address to the registered
 * listener. Either button dismisses the dialog right away, before the asynchronous request
 * finishes.
 */
package com.jaldania.screen.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.jaldania.manager.UserAddrManager;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

public class DialogNegOrPos extends BaseDialog implements View.OnClickListener {
	
	
	private UserAddr mUserAddr;
	private OnDelSuccessListener mOnDelSuccessListener;

	public DialogNegOrPos(Context context, UserAddr userAddr) {
		super(context);
		mUserAddr = userAddr;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.dialog_neg_or_pos);
		findViewById(R.id.tv_useraddr_pos).setOnClickListener(this);
		findViewById(R.id.tv_useraddr_neg).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_useraddr_pos:
			// The listener is called from this callback, so it must be set before the positive
			// button is pressed.
			UserAddrManager.getInstance().delUserAddr(mUserAddr.getId(), new UserAddrManager.OnDelUserAddrListener() {
				
				@Override
				public void onFinish(boolean isSuc, String msg) {
					if (isSuc) {
						ToastUtil.makeTextAndShowToast(mContext, "地址已删除", Toast.LENGTH_SHORT);
						mOnDelSuccessListener.onDelSuccess(mUserAddr);
					} else {
						// On failure the message from the request is shown as it is.
						ToastUtil.makeTextAndShowToast(mContext, msg, Toast.LENGTH_SHORT);
					}
				}
			});
			break;
		}
		dismiss();
	}

	interface OnDelSuccessListener {
		void onDelSuccess(UserAddr userAddr);
	}
	
	public void setOnDelSuccessListener(OnDelSuccessListener onDelSuccessListener) {
		mOnDelSuccessListener = onDelSuccessListener;
	}

}
