package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.FeedbackDialog;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.setting.SettingAboutActivity;
import com.jaldania.screen.setting.SettingClauseActivity;
import com.jaldania.screen.setting.SettingDonateAgreementActivity;
import com.jaldania.screen.setting.SettingQuestionActivity;
import com.jaldania.screen.setting.SettingSuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.MoneyState;
import standin.server.StandinServer;

/** The right menu of the main screen: about, questions, feedback, and the texts the screens link to. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RightMenuTest {

    /** How long to wait for the stand-in's answers (generous: the tests may share a busy machine). */
    public static final long WAIT = 60000;

    final AppDriver driver = new AppDriver();
    MainActivity main;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Starts the app and goes from the guide to the main screen, as a first-time user does. */
    public static MainActivity openMain(AppDriver driver) throws Exception {
        Activity guide = driver.startApp();
        guide.findViewById(R.id.buttonStart).performClick();
        return (MainActivity) driver.next();
    }

    /** The text of the toast shown last (the app's toasts hold a TextView in a layout), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || !(t.getView() instanceof ViewGroup))
            return null;
        return ((TextView) ((ViewGroup) t.getView()).getChildAt(0)).getText().toString();
    }

    /** The texts of the toasts shown so far, oldest first. */
    public static List<String> toasts() {
        List<String> texts = new ArrayList<String>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() instanceof ViewGroup)
                texts.add(((TextView) ((ViewGroup) t.getView()).getChildAt(0)).getText().toString());
        return texts;
    }

    /** The text a user sees in a dialog, one view a line. */
    public static String dialogText(Dialog dialog) {
        return AppDriver.viewText(dialog.getWindow().getDecorView());
    }

    /** The dialog of this type shown last, once it shows (other dialogs may show over it). */
    public static <T extends Dialog> T waitForDialog(AppDriver driver, final Class<T> type) throws Exception {
        final List<T> found = new ArrayList<T>();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0 && found.isEmpty(); i--)
                    if (type.isInstance(shown.get(i)) && shown.get(i).isShowing())
                        found.add(type.cast(shown.get(i)));
                return !found.isEmpty();
            }
        }, WAIT);
        return found.get(0);
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far (so the next wait needs a new one). */
    public static void waitForToast(AppDriver driver, final String text) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toasts().contains(text);
            }
        }, WAIT);
        ShadowToast.reset();
    }

    static void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    String string(int id) {
        return main.getString(id);
    }

    @Test
    public void aboutShowsTheInstalledVersion() throws Exception {
        main = openMain(driver);
        main.findViewById(R.id.ll_rightslide_about).performClick();
        Activity about = driver.next();
        assertTrue(about instanceof SettingAboutActivity);
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        assertEquals("版本：" + version, ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        assertTrue(AppDriver.visibleText(about).contains("关于我们"));
    }

    @Test
    public void questionsStartFoldedAndATapUnfoldsOrFoldsTheAnswer() throws Exception {
        main = openMain(driver);
        main.findViewById(R.id.ll_rightslide_question).performClick();
        Activity faq = driver.next();
        assertTrue(faq instanceof SettingQuestionActivity);
        ViewGroup list = (ViewGroup) faq.findViewById(R.id.layoutQuestList);
        assertEquals(7, list.getChildCount());
        String answer = string(R.string.app_question_a03).split("\n")[0];
        String text = AppDriver.visibleText(faq);
        assertTrue(text.contains(string(R.string.app_question_q01)) && text.contains(string(R.string.app_question_q07)));
        assertFalse(text.contains(answer));

        View header = (View) list.getChildAt(2).findViewById(R.id.tv_question_title1).getParent();
        header.performClick();
        assertTrue(AppDriver.visibleText(faq).contains(answer));
        assertFalse(AppDriver.visibleText(faq).contains(string(R.string.app_question_a01).split("\n")[0]));
        header.performClick();
        assertFalse(AppDriver.visibleText(faq).contains(answer));
    }

    @Test
    public void clauseAndDonationAgreementShowTheirTexts() throws Exception {
        main = openMain(driver);
        main.findViewById(R.id.relativeLayoutRegister).performClick();
        Activity register = driver.next();
        assertTrue(register instanceof RegisterPhoneActivity);
        tapLink((TextView) register.findViewById(R.id.textView2));
        Activity clause = driver.next();
        assertTrue(clause instanceof SettingClauseActivity);
        String text = AppDriver.visibleText(clause);
        assertTrue(text.contains("用户协议"));
        for (String paragraph : main.getResources().getStringArray(R.array.winwho_service_clause_string))
            assertTrue(text.contains(paragraph));

        main.findViewById(R.id.tab_rb_donate).performClick();
        final ListView[] list = new ListView[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list[0] = (ListView) main.findViewById(R.id.lv_show_donate);
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 3;
            }
        }, WAIT);
        driver.idle(200);
        list[0].performItemClick(list[0].getChildAt(2), 2, 0);
        final Activity[] detail = new Activity[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (detail[0] = driver.next()) != null;
            }
        }, WAIT);
        tapLink((TextView) detail[0].findViewById(R.id.tv_donate_protol));
        Activity agreement = driver.next();
        assertTrue(agreement instanceof SettingDonateAgreementActivity);
        text = AppDriver.visibleText(agreement);
        assertTrue(text.contains("捐赠协议"));
        for (String paragraph : main.getResources().getStringArray(R.array.winwho_donate_agreement_string))
            assertTrue(text.contains(paragraph));
    }

    @Test
    public void feedbackFromTheMenuCanBeSentOnlyWithTextAndReachesTheServer() throws Exception {
        main = openMain(driver);
        main.findViewById(R.id.ll_rightslide_feedback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FeedbackDialog && dialog.isShowing());
        View send = dialog.findViewById(R.id.buttonSend);
        EditText content = (EditText) dialog.findViewById(R.id.editTextContent);
        assertFalse(send.isEnabled());
        content.setText("锁屏很好用");
        assertTrue(send.isEnabled());
        content.setText("");
        assertFalse(send.isEnabled());
        content.setText("锁屏很好用，希望多些壁纸");
        send.performClick();
        waitForToast(driver, "提交成功，谢谢建议！");
        assertFalse(dialog.isShowing());
        List<JSONObject> feedback = MoneyState.feedback();
        assertEquals(1, feedback.size());
        assertEquals("锁屏很好用，希望多些壁纸", feedback.get(0).getString("suggest"));
        assertEquals(UserProfile.getUid(), feedback.get(0).getString("uid"));
    }

    @Test
    public void suggestionScreenSendsItsTextAndClearsIt() throws Exception {
        main = openMain(driver);
        Activity suggest = driver.start(new Intent(main, SettingSuggestActivity.class));
        View send = suggest.findViewById(R.id.buttonSend);
        EditText content = (EditText) suggest.findViewById(R.id.editTextContent);
        assertFalse(send.isEnabled());
        content.setText("希望增加夜间模式");
        assertTrue(send.isEnabled());
        send.performClick();
        waitForToast(driver, "提交成功，谢谢建议！");
        assertEquals("", content.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals("希望增加夜间模式", MoneyState.feedback().get(0).getString("suggest"));
    }
}
