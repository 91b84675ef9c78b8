/*
 * On logout success it finishes MainActivity through its static instance and the profile activity,
 * showing a farewell toast. On failure it shows desc and leaves both screens open.
 */
package com.jaldania.screen.mine;

import android.widget.Toast;

import com.jaldania.account.SimpleCallback;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.base.ToastUtil;

class LogoutResultCallback implements SimpleCallback {

	final LogoutConfirmClickListener parent;

	LogoutResultCallback(LogoutConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result, String desc) {
		if (result) {
			MainActivity.instance.finish();
			ToastUtil.showToast(parent.listener.activity, "感谢您的使用！", Toast.LENGTH_SHORT);
			parent.listener.activity.finish();
		} else {
			ToastUtil.showToast(parent.listener.activity, desc, Toast.LENGTH_SHORT);
		}
	}

}
