/*
 * Completes a phone-and-password login. On a successful reply it rewrites the stored user row as a
 * member, creates or switches the local user data for the returned uid, restores ad data and
 * stores the session credentials. It then starts the mobile-info upload, the sign-in log and the
 * active-ad fetch, and signals AccountManager's handler with 67. A negative resultCode signals 65,
 * and any other reply signals 66 with the server message.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.Users;
import com.jaldania.database.UsersDao;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;
import com.jaldania.util.UserDataHelper;

import de.greenrobot.dao.query.QueryBuilder;

class LoginAndSaveHandler implements ResponseListener {
    final AccountManager accountManager;
    final String phone;
    final String passwd;

    LoginAndSaveHandler(AccountManager accountManager, String phone, String passwd) {
        this.accountManager = accountManager;
        this.phone = phone;
        this.passwd = passwd;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // A negative resultCode means there is no usable reply, so reply is returned from before
        // any cast.
        if (resultCode < 0) {
            accountManager.account = "没有可用网络，请稍后再试";
            accountManager.handler.sendEmptyMessage(65);
            return;
        }
        LoginReply loginReply = (LoginReply) reply;
        if (loginReply.getReplyCode() == 0 && loginReply.getResultCode() == 0) {
            Users user;
            UsersDao usersDao = DaoHelper.getInstance(JaldaniaApplication.getContext()).getUsersDao();
            QueryBuilder<Users> queryBuilder = usersDao.queryBuilder();
            queryBuilder.where(UsersDao.Properties.Uid.eq(Long.valueOf(Long.parseLong(loginReply.getUid()))));
            // A matching row is deleted and reinserted with the new phone, password and member
            // flag. With no matching row nothing is written to the table.
            if (queryBuilder.list().size() > 0) {
                user = queryBuilder.list().get(0);
                usersDao.delete(user);
                user.setPhone(accountManager.phone);
                user.setPasswd(accountManager.password);
                user.setIsGuest(Boolean.valueOf(false));
                usersDao.insert(user);
            }
            ServerConfig.setUserType("member");
            Account.setPassword(accountManager.password);
            Account.setAccount(accountManager.phone);
            // With no current uid, the returned uid is added directly. With a different uid, the
            // old user's data is reset unless its uid is empty, and the new user is added and
            // restored. The same uid skips both steps.
            if (UserProfile.getUid() == null) {
                UserDataHelper.addUser(loginReply.getUid(), true);
            } else if (!UserProfile.getUid().equals(loginReply.getUid()) && loginReply != null) {
                if (!UserProfile.getUid().equals("")) {
                    UserDataHelper.resetUser(Long.parseLong(UserProfile.getUid()));
                }
                UserDataHelper.addUser(loginReply.getUid(), false);
                UserDataHelper.restoreUser(Long.parseLong(loginReply.getUid()));
            }
            AdvDataManager.getInstance().restoreData();
            UserProfile.setUid(loginReply.getUid());
            Account.setStillAlive(true);
            Account.setSession(loginReply.getSession());
            Account.setPasswordCache(loginReply.getUtag());
            // These writes come after the earlier setAccount and setPassword calls, so a non-empty
            // phone or passwd held by this handler overrides AccountManager's values.
            if (!(this.phone == null || this.phone.length() <= 0)) {
                Account.setAccount(this.phone);
            }
            if (!(this.passwd == null || this.passwd.length() <= 0)) {
                Account.setPassword(this.passwd);
            }
            // the password itself is never written to the log
            DebugLog.info("zhangsan", String.format("AccountManager, member login OK, start NetUploadMobileInfo, phone %s, pwd %s", new Object[]{this.phone, "******"}));
            // fetchAdvs reads Account.getSession, so the session must already be set above before
            // these follow-up requests start.
            SessionManager.getInstance().uploadMobileInfo();
            LogManager.logSignIn(loginReply.getUid(), loginReply.getServerTime());
            AdvManager.getInstance().fetchAdvs();
            Account.saveLastLoginStamp();
            accountManager.account = "成功";
            // account holds the result text by the time message 67 is sent.
            accountManager.handler.sendEmptyMessage(67);
            return;
        }
        accountManager.account = loginReply.getMessage();
        accountManager.handler.sendEmptyMessage(66);
    }
}
