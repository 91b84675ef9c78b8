/*
 * Dispatches integer message codes for an AccountManager owner to its login, register and logout
 * callbacks, setting the owner's online status before each report. Codes 6 and 70 check
 * owner.checkLoginFollowCondition() and post a follow-up code to owner.handler, so each of them
 * ends in a second pass through this method. Codes 19, 35 and 70 also clear DonateManager's
 * syncPending flag and its saved donation data. Codes not listed are ignored.
 */
package com.jaldania.account;

import android.os.Handler;
import android.os.Message;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.util.UserDataHelper;

/**
 * The handler for handling the login, register and logout results, which are passed to the
 * callbacks of {@link com.jaldania.account.AccountManager}
 * 
 */
class LoginHandler extends Handler {
	final AccountManager owner;

	LoginHandler(AccountManager accountManager) {
		owner = accountManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The status is set before the callback so that onResultWithCode sees it through
		// getOnlineStatus().
		case 1:
		case 2:
		case 4:
			owner.setOnlineStatus(0);
			if (owner.loginCallback != null)
				owner.loginCallback.onResultWithCode(false, owner.getOnlineStatus(), owner.account);
			break;
		// Codes 3 and 67 report nothing here; the owner's follow-step methods take over.
		case 3:
			owner.doLoginGuestFollowStep();
			break;
		case 5:
			owner.setOnlineStatus(2);
			if (owner.loginCallback != null)
				owner.loginCallback.onResultWithCode(true, owner.getOnlineStatus(), owner.account);
			break;
		case 6:
			// 体验账号：切换本地用户数据并保存登录信息
			if (owner.checkLoginFollowCondition()) {
				// With no current uid, the user is added; with a different uid, the old user's
				// data is reset (an empty uid is skipped before Long.parseLong) and the new user's
				// settings are restored; with the same uid, both steps are skipped.
				if (UserProfile.getUid() == null)
					UserDataHelper.addUser(owner.user.uid, true, false);
				else if (!UserProfile.getUid().equals(owner.user.uid)) {
					if (!UserProfile.getUid().equals(""))
						UserDataHelper.resetUser(Long.parseLong(UserProfile.getUid()));
					UserDataHelper.addUser(owner.user.uid, true, false);
					UserDataHelper.restoreUserSettings(Long.parseLong(owner.user.uid), false);
				}
				// The session fields are written only after the local user switch.
				UserProfile.setUid(owner.user.uid);
				ServerConfig.setUserType("experience");
				Account.setStillAlive(true);
				Account.setAccount(owner.user.account);
				Account.setSession(owner.user.session);
				Account.setPasswordCache(owner.user.utag);
				JaldaniaApplication.getInstance().registerXG();
				owner.handler.sendEmptyMessage(5);
			} else
				owner.handler.sendEmptyMessage(4);
			break;
		case 17:
		case 18:
			owner.setOnlineStatus(0);
			if (owner.registerCallback != null)
				owner.registerCallback.onResult(false, owner.account);
			break;
		case 19:
			owner.setOnlineStatus(0);
			if (owner.registerCallback != null)
				owner.registerCallback.onResult(true, owner.account);
			// Registration success clears syncPending and the saved donation data.
			DonateManager.getInstance().syncPending = false;
			DonateManager.clearSavedData();
			break;
		case 35:
			owner.setOnlineStatus(0);
			owner.logout();
			if (owner.logoutCallback != null)
				owner.logoutCallback.onResult(true, owner.account);
			DonateManager.getInstance().syncPending = false;
			DonateManager.clearSavedData();
			break;
		case 49:
		case 50:
			owner.setOnlineStatus(2);
			if (owner.registerCallback != null)
				owner.registerCallback.onResult(false, owner.account);
			break;
		case 51:
			owner.setOnlineStatus(2);
			owner.onLoginSuccess();
			if (owner.registerCallback != null)
				owner.registerCallback.onResult(true, owner.account);
			break;
		/**
		 * 登录失败
		 */
		case 65:
		case 66:
		case 68:
			owner.setOnlineStatus(2);
			// The callback receives owner.account as its text; if that text equals the success
			// text, it is first replaced with a failure text.
			if (owner.loginCallback != null) {
				if (owner.account.equals("成功"))
					owner.account = "登录失败";
				owner.loginCallback.onResultWithCode(false, owner.getOnlineStatus(), owner.account);
			}
			break;
		case 67:
			owner.doLoginMemberFollowStep();
			break;
		case 69:
			owner.setOnlineStatus(8);
			if (owner.loginCallback != null)
				owner.loginCallback.onResultWithCode(true, owner.getOnlineStatus(), owner.account);
			break;
		// Code 69 is only queued here, so the donation data below is cleared before this handler
		// processes 69.
		case 70:
			if (owner.checkLoginFollowCondition()) {
				owner.handler.sendEmptyMessage(69);
				DonateManager.getInstance().syncPending = false;
				DonateManager.clearSavedData();
			} else
				owner.handler.sendEmptyMessage(68);
			break;
		default:
			break;
		}
	}
}
