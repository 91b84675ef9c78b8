/*
 * Handles the login button. It hides the keyboard and checks the phone and password lengths
 * against minimums held in resources. It then starts a member login with the MD5 hex of the
 * password and shows a non-cancelable loading dialog. MemberLoginCallback later re-enables the
 * button and dismisses that dialog.
 */
package com.jaldania.screen;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;

class LoginClickListener implements View.OnClickListener {
    final MainActivity activity;

    LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When nothing has focus, the clicked view's window token is used instead, so the hide
        // call always receives a token.
        View focus = this.activity.getCurrentFocus();
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Appending an empty string turns the Editable text into a String.
        String pwd = this.activity.loginPasswordEdit.getText() + "";
        String phone = this.activity.loginAccountEdit.getText() + "";
        // The phone is checked first, so if both fields are too short only the phone message
        // appears. Lengths are character counts: a minimum of 11 rejects a 10-digit number.
        if (phone.length() < this.activity.getResources().getInteger(R.integer.user_phone_min_length)) {
            ToastUtil.showToast(this.activity, String.format("手机号最小长度为%d个字符！", new Object[]{Integer.valueOf(this.activity.getResources().getInteger(R.integer.user_phone_min_length))}), Toast.LENGTH_SHORT);
        } else if (pwd.length() < this.activity.getResources().getInteger(R.integer.user_pwd_min_length)) {
            ToastUtil.showToast(this.activity, String.format("密码最小长度为%d个字符！", new Object[]{Integer.valueOf(this.activity.getResources().getInteger(R.integer.user_pwd_min_length))}), Toast.LENGTH_SHORT);
        } else {
            // Disabling the button before sending prevents a second submission. The callback
            // re-enables it on both the success and failure paths.
            this.activity.loginLayout.findViewById(R.id.buttonOK).setEnabled(false);
            AccountManager.getInstance().memberLogin(new MemberLoginCallback(this), phone, Md5Hasher.getInstance().md5Hex(pwd), true);
            // The dialog is stored on the activity so that the callback can dismiss it.
            this.activity.addressDialog = new LoadingDialog(this.activity);
            this.activity.addressDialog.setCancelable(false);
            this.activity.addressDialog.show();
        }
    }
}
