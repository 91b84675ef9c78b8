package com.jaldania.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.AccountManager;
import com.jaldania.account.SimpleCallback;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.Users;
import com.jaldania.database.UsersDao;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.login.ForgetPasswordActivity;
import com.jaldania.screen.login.ForgetResetActivity;
import com.jaldania.screen.login.LoginNormalActivity;
import com.jaldania.screen.login.RegisterPasswordActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.setting.SettingClauseActivity;
import com.jaldania.util.Md5Hasher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * Login, registration, forgotten and changed password, logout and the relogin on an expired
 * session, driven from MainActivity's left menu and the screens it opens, against the backend stand-in.
 */
@RunWith(AppTestRunner.class)
public class LoginTest {

    static final String PHONE = "13900000001";

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void memberLogsInFromTheLeftMenu() throws Exception {
        MainActivity main = mainScreen();
        driver.becomeMember(PHONE, "secret1");
        String memberUid = UserProfile.getUid();
        logout();
        main = mainScreen();
        assertNotEquals(memberUid, UserProfile.getUid());

        View panel = openLeftMenu(main);
        assertTrue(panel.isShown());
        type(main, panel, R.id.editText1, PHONE);
        type(main, panel, R.id.editText2, "secret1");
        panel.findViewById(R.id.buttonOK).performClick();
        waitFor(() -> !panel.isShown());

        assertEquals(memberUid, UserProfile.getUid());
        assertEquals("member", ServerConfig.getUserType());
        assertEquals(memberUid, StandinServer.sessionUid(Account.getSession()));
        assertEquals(PHONE, Account.getAccount());
        Users row = usersRow(memberUid);
        assertEquals(PHONE, row.getPhone());
        assertEquals(md5("secret1"), row.getPasswd());
        assertFalse(row.getIsGuest());
        assertTrue(broadcast("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS"));
        assertTrue(AppDriver.visibleText(main).contains(PHONE));
    }

    @Test
    public void loginPanelRefusesEmptyFieldsAndUnknownPhone() throws Exception {
        MainActivity main = mainScreen();
        String guestUid = UserProfile.getUid();
        View panel = openLeftMenu(main);
        View ok = panel.findViewById(R.id.buttonOK);

        type(main, panel, R.id.editText1, "");
        ok.performClick();
        assertEquals("手机号最小长度为11个字符！", toast());
        type(main, panel, R.id.editText1, PHONE);
        type(main, panel, R.id.editText2, "");
        ok.performClick();
        assertEquals("密码最小长度为6个字符！", toast());
        type(main, panel, R.id.editText2, "secret1");
        ok.performClick();
        waitForToast("该手机号未注册");

        assertEquals(guestUid, UserProfile.getUid());
        assertEquals("experience", ServerConfig.getUserType());
        assertTrue(panel.isShown());
    }

    @Test
    public void guestRegistersFromTheLeftMenu() throws Exception {
        MainActivity main = mainScreen();
        String guestUid = UserProfile.getUid();
        openLeftMenu(main).findViewById(R.id.relativeLayoutRegister).performClick();
        RegisterPhoneActivity phoneScreen = (RegisterPhoneActivity) driver.next();

        TextView agreement = (TextView) phoneScreen.findViewById(R.id.textView2);
        Spanned link = (Spanned) agreement.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(agreement);
        assertTrue(driver.next() instanceof SettingClauseActivity);

        type(phoneScreen, phoneScreen.findViewById(android.R.id.content), R.id.editTextPhone, PHONE);
        phoneScreen.findViewById(R.id.buttonVerification).performClick();
        waitForToast("验证码已经发出，请查收");
        type(phoneScreen, phoneScreen.findViewById(android.R.id.content), R.id.editTextVericfication, StandinServer.lastCode(PHONE));
        phoneScreen.findViewById(R.id.buttonOK).performClick();
        RegisterPasswordActivity passwordScreen = (RegisterPasswordActivity) waitForNext();
        type(passwordScreen, passwordScreen.findViewById(android.R.id.content), R.id.editText1, "secret1");
        type(passwordScreen, passwordScreen.findViewById(android.R.id.content), R.id.editText2, "secret1");
        passwordScreen.findViewById(R.id.buttonOK).performClick();
        waitFor(passwordScreen::isFinishing);

        assertTrue(phoneScreen.isFinishing());
        assertEquals("member", StandinServer.account(guestUid).getType());
        assertEquals(PHONE, StandinServer.account(guestUid).getPhone());
        assertEquals(md5("secret1"), StandinServer.account(guestUid).getPassword());
        assertEquals(guestUid, UserProfile.getUid());
        assertEquals("member", ServerConfig.getUserType());
        assertEquals(guestUid, StandinServer.sessionUid(Account.getSession()));
    }

    @Test
    public void registrationRefusesWrongCodeAndBadPasswords() throws Exception {
        MainActivity main = mainScreen();
        String guestUid = UserProfile.getUid();
        openLeftMenu(main).findViewById(R.id.relativeLayoutRegister).performClick();
        RegisterPhoneActivity phoneScreen = (RegisterPhoneActivity) driver.next();
        View form = phoneScreen.findViewById(android.R.id.content);
        type(phoneScreen, form, R.id.editTextPhone, PHONE);
        phoneScreen.findViewById(R.id.buttonVerification).performClick();
        waitForToast("验证码已经发出，请查收");
        String code = StandinServer.lastCode(PHONE);
        type(phoneScreen, form, R.id.editTextVericfication, code.equals("000000") ? "111111" : "000000");
        phoneScreen.findViewById(R.id.buttonOK).performClick();
        waitForToast("验证码错误或已过期");
        assertNull(shadowOf(driver.app).peekNextStartedActivity());

        type(phoneScreen, form, R.id.editTextVericfication, code);
        phoneScreen.findViewById(R.id.buttonOK).performClick();
        RegisterPasswordActivity passwordScreen = (RegisterPasswordActivity) waitForNext();
        View passwords = passwordScreen.findViewById(android.R.id.content);
        type(passwordScreen, passwords, R.id.editText1, "abc");
        type(passwordScreen, passwords, R.id.editText2, "abc");
        passwordScreen.findViewById(R.id.buttonOK).performClick();
        assertEquals("密码最小长度为6个字符！", toast());
        type(passwordScreen, passwords, R.id.editText1, "secret1");
        type(passwordScreen, passwords, R.id.editText2, "secret2");
        passwordScreen.findViewById(R.id.buttonOK).performClick();
        assertEquals("两次密码输入不一致", toast());

        driver.idle(500);
        assertEquals("experience", StandinServer.account(guestUid).getType());
        assertEquals("experience", ServerConfig.getUserType());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        mainScreen();
        driver.becomeMember(PHONE, "secret1");
        String memberUid = UserProfile.getUid();
        logout();
        MainActivity main = mainScreen();
        openLeftMenu(main).findViewById(R.id.textViewForget).performClick();
        ForgetPasswordActivity checkScreen = (ForgetPasswordActivity) driver.next();
        View form = checkScreen.findViewById(android.R.id.content);
        type(checkScreen, form, R.id.editTextPhone, PHONE);
        checkScreen.findViewById(R.id.buttonVerification).performClick();
        waitForToast("验证码已经发出，请查收");
        type(checkScreen, form, R.id.editTextVericfication, StandinServer.lastCode(PHONE));
        checkScreen.findViewById(R.id.buttonOK).performClick();
        ForgetResetActivity resetScreen = (ForgetResetActivity) waitForNext();
        View passwords = resetScreen.findViewById(android.R.id.content);
        type(resetScreen, passwords, R.id.editText1, "fresh12");
        type(resetScreen, passwords, R.id.editText2, "fresh12");
        resetScreen.findViewById(R.id.buttonOK).performClick();
        waitForToast("修改成功！");
        assertTrue(resetScreen.isFinishing());
        assertEquals(md5("fresh12"), StandinServer.account(memberUid).getPassword());

        LoginNormalActivity login = (LoginNormalActivity) driver.next();
        View loginForm = login.findViewById(android.R.id.content);
        type(login, loginForm, R.id.editText1, PHONE);
        type(login, loginForm, R.id.editText2, "secret1");
        login.findViewById(R.id.buttonOK).performClick();
        waitForToast("密码错误");
        assertEquals("experience", ServerConfig.getUserType());
        type(login, loginForm, R.id.editText2, "fresh12");
        login.findViewById(R.id.buttonOK).performClick();
        waitFor(login::isFinishing);
        assertEquals(memberUid, UserProfile.getUid());
        assertEquals("member", ServerConfig.getUserType());
    }

    @Test
    public void memberChangesPasswordFromTheLeftMenu() throws Exception {
        MainActivity main = mainScreen();
        driver.becomeMember(PHONE, "secret1");
        String uid = UserProfile.getUid();
        openLeftMenu(main);
        main.findViewById(R.id.rl_passwd_leftside).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.findViewById(R.id.editText0).getRootView();

        type(null, form, R.id.editText0, "wrong12");
        type(null, form, R.id.editText1, "newpass1");
        type(null, form, R.id.editText2, "newpass1");
        dialog.findViewById(R.id.tv_member_reset_success).performClick();
        waitFor(() -> dialog.findViewById(R.id.ll_show_error_old).isShown());
        assertEquals(md5("secret1"), StandinServer.account(uid).getPassword());

        type(null, form, R.id.editText0, "secret1");
        dialog.findViewById(R.id.tv_member_reset_success).performClick();
        waitForToast("密码已修改");
        assertFalse(dialog.isShowing());
        assertEquals(md5("newpass1"), StandinServer.account(uid).getPassword());
        assertEquals(md5("newpass1"), Account.getPassword());
    }

    @Test
    public void memberLogsOutFromTheLeftMenu() throws Exception {
        MainActivity main = mainScreen();
        driver.becomeMember(PHONE, "secret1");
        String memberUid = UserProfile.getUid();
        String session = Account.getSession();
        openLeftMenu(main);
        main.findViewById(R.id.rl_logout_leftside).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutOK).performClick();
        waitFor(main::isFinishing);

        assertEquals("感谢您的使用！", toast());
        assertNull(StandinServer.sessionUid(session));
        assertEquals(0, AccountManager.getInstance().getAccountState());
        mainScreen();
        assertEquals("experience", ServerConfig.getUserType());
        assertNotEquals(memberUid, UserProfile.getUid());
        assertEquals("experience", StandinServer.account(UserProfile.getUid()).getType());
    }

    @Test
    public void expiredSessionIsRenewedAndTheRequestResent() throws Exception {
        MainActivity main = mainScreen();
        driver.becomeMember(PHONE, "secret1");
        String uid = UserProfile.getUid();
        String oldSession = Account.getSession();
        assertTrue(StandinServer.expireSessions(uid) > 0);

        openLeftMenu(main);
        main.findViewById(R.id.rl_passwd_leftside).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.findViewById(R.id.editText0).getRootView();
        type(null, form, R.id.editText0, "secret1");
        type(null, form, R.id.editText1, "newpass1");
        type(null, form, R.id.editText2, "newpass1");
        dialog.findViewById(R.id.tv_member_reset_success).performClick();
        waitForToast("密码已修改");

        assertEquals(md5("newpass1"), StandinServer.account(uid).getPassword());
        assertNotEquals(oldSession, Account.getSession());
        assertEquals(uid, StandinServer.sessionUid(Account.getSession()));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and goes past the guide on to the main screen, as a user does. */
    private MainActivity mainScreen() throws Exception {
        Activity screen = driver.startApp();
        if (screen instanceof NavigationActivity) {
            screen.findViewById(R.id.buttonStart).performClick();
            screen = driver.next();
        }
        return (MainActivity) screen;
    }

    /** Taps the home tab's menu button; returns the login panel of the left menu. */
    private static View openLeftMenu(MainActivity main) {
        main.findViewById(R.id.iv_left_slider).performClick();
        return main.findViewById(R.id.layout_login_normal);
    }

    /** Taps a field (it takes the focus the screens read) and types the text into it. */
    private static void type(Activity activity, View form, int id, String text) {
        EditText field = (EditText) form.findViewById(id);
        field.requestFocus();
        if (activity != null)
            shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** Logs the member out through the app, as the left menu's logout does. */
    private void logout() throws Exception {
        final boolean[] done = new boolean[1];
        AccountManager.getInstance().exitLogin(new SimpleCallback() {
            public void onResult(boolean success, String message) {
                done[0] = success;
            }
        });
        waitFor(() -> done[0]);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        driver.waitFor(condition, 30000);
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    private Activity waitForNext() throws Exception {
        Activity[] next = new Activity[1];
        waitFor(() -> (next[0] = driver.next()) != null);
        return next[0];
    }

    private boolean broadcast(String action) {
        for (Intent intent : shadowOf(driver.app).getBroadcastIntents())
            if (action.equals(intent.getAction()))
                return true;
        return false;
    }

    private Users usersRow(String uid) {
        List<Users> rows = DaoHelper.getInstance(driver.app).getUsersDao().queryBuilder()
                .where(UsersDao.Properties.Uid.eq(Long.parseLong(uid))).list();
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /** The text of the last toast shown (the app's toasts carry their text in a custom view). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        StringBuilder sb = new StringBuilder();
        if (toast != null)
            collect(toast.getView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView)
            sb.append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), sb);
    }

    private static String md5(String text) {
        return Md5Hasher.getInstance().md5Hex(text);
    }
}
