package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.engineer.EngineerLogActivity;
import com.jaldania.screen.engineer.EngineerMainActivity;
import com.jaldania.screen.engineer.EngineerTestActivity;
import com.jaldania.test.net.NetTestService;
import com.jaldania.test.net.ScriptTester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import standin.server.StandinServer;

/** Engineer mode, started by intent (nothing in the app opens it): its settings, logs and network script test. */
@RunWith(AppTestRunner.class)
public class EngineerModeTest {

    static final String APP = "https://server.example:8008/appserver/app";

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void mainPageChoosesTheServerAndOpensTheLogsAndTheScriptTest() throws Exception {
        Activity engineer = driver.start(new Intent(driver.app, EngineerMainActivity.class));
        String text = AppDriver.visibleText(engineer);
        assertTrue(text.contains("服务器配置") && text.contains("查看业务日志") && text.contains("网络脚本测试"));

        SettingScreensTest.row(engineer.getWindow().getDecorView(), "服务器配置").performClick();
        AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(modes).clickOnItem(2);
        modes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        assertEquals(2, PreferenceBase.getNetMode());
        assertEquals("外网正式发布模式", RightMenuTest.toast());

        SettingScreensTest.row(engineer.getWindow().getDecorView(), "查看业务日志").performClick();
        Activity logs = driver.next();
        assertTrue(logs instanceof EngineerLogActivity);
        ExpandableListView groups = (ExpandableListView) logs.findViewById(R.id.expandLogList);
        assertTrue(groups.getExpandableListAdapter().getGroupCount() > 0);
        groups.expandGroup(0);
        assertTrue(groups.isGroupExpanded(0));

        SettingScreensTest.row(engineer.getWindow().getDecorView(), "网络脚本测试").performClick();
        assertTrue(driver.next() instanceof EngineerTestActivity);
    }

    @Test
    public void networkScriptRunsItsCasesAgainstTheServerAndReports() throws Exception {
        driver.startApp();
        String uid = UserProfile.getUid();
        File script = new File(ScriptTester.defaultDir, "CaseSample.txt");
        script.getParentFile().mkdirs();
        String cases = "++++\n【ID】1\n【TITLE】体验登录\n【URL】" + APP + "/login\n【REQ】{\"type\":\"experience\",\"uid\":\"" + uid + "\"}\n【MUST_SUCCESS】\n----\n"
                + "++++\n【ID】2\n【TITLE】元宝余额\n【URL】" + APP + "/user/baseinfo\n【SESSION】\n【REQ】{\"uid\":\"" + uid + "\"}\n"
                + "【REP】wincoin\n【VAR】coins=$valueOf(\"wincoin\")\n----\n"
                + "++++\n【ID】3\n【TITLE】未知用户登录\n【URL】" + APP + "/login\n【REQ】{\"type\":\"experience\",\"uid\":\"999999\"}\n----\n"
                // the reply's text is checked: a 【VAR】 taken from an earlier reply, and a text the reply lacks
                + "++++\n【ID】4\n【TITLE】余额复查\n【URL】" + APP + "/user/baseinfo\n【SESSION】\n【REQ】{\"uid\":\"" + uid + "\"}\n"
                + "【REP】\"wincoin\":$valueOf(coins)\n----\n"
                + "++++\n【ID】5\n【TITLE】余额不符\n【URL】" + APP + "/user/baseinfo\n【SESSION】\n【REQ】{\"uid\":\"" + uid + "\"}\n【REP】元宝不足\n----\n";
        FileOutputStream out = new FileOutputStream(script);
        out.write(cases.getBytes(StandardCharsets.UTF_8));
        out.close();

        Activity test = driver.start(new Intent(driver.app, EngineerTestActivity.class));
        final TextView report = (TextView) test.findViewById(R.id.textViewReport);
        assertTrue(report.getText().toString().contains(script.getPath()));
        test.findViewById(R.id.btn_process).performClick();
        assertTrue(driver.startServices().get(0) instanceof NetTestService);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return report.getText().toString().contains("测试状态：已结束");
            }
        }, RightMenuTest.WAIT);
        String text = report.getText().toString();
        assertTrue(text, text.contains("用例总数：5") && text.contains("成功用例：3") && text.contains("失败用例：2"));
        assertTrue(text, text.contains("失败列表：ID-3") && text.contains("ID-5"));
        assertEquals("运行", ((TextView) test.findViewById(R.id.btn_process)).getText().toString());

        test.findViewById(R.id.btn_report).performClick();
        text = report.getText().toString();
        assertTrue(text.contains("详细测试报告内容") && text.contains("元宝余额") && text.contains("未知用户登录"));
        assertTrue(text, text.contains("失败：字串不匹配，元宝不足"));
        assertFalse(text.contains("无法生成详细测试报告"));
    }

    @Test
    public void loopModeRefillsTheVariablesOfItsChecksEachRound() throws Exception {
        driver.startApp();
        File script = new File(ScriptTester.defaultDir, "CaseSample.txt");
        script.getParentFile().mkdirs();
        // each round registers a new guest, so the uid that the login's reply is checked against changes
        String cases = "++++\n【ID】1\n【TITLE】游客注册\n【URL】" + APP + "/reg/reguser\n【REQ】{\"type\":\"experience\"}\n"
                + "【VAR】guest=$valueOf(\"uid\")\n【MUST_SUCCESS】\n----\n"
                + "++++\n【ID】2\n【TITLE】游客登录\n【URL】" + APP + "/login\n【REQ】{\"type\":\"experience\",\"uid\":$valueOf(guest)}\n"
                + "【REP】\"uid\":$valueOf(guest)\n【MUST_SUCCESS】\n----\n";
        FileOutputStream out = new FileOutputStream(script);
        out.write(cases.getBytes(StandardCharsets.UTF_8));
        out.close();

        Activity test = driver.start(new Intent(driver.app, EngineerTestActivity.class));
        final TextView report = (TextView) test.findViewById(R.id.textViewReport);
        test.findViewById(R.id.btn_loop).performClick();
        test.findViewById(R.id.btn_process).performClick();
        driver.startServices();
        // a round can pass between two looks at the screen, so any round from the third on will do
        final Pattern round = Pattern.compile("这是第 ([3-9]|\\d\\d+) 轮");
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String text = report.getText().toString();
                return round.matcher(text).find() || text.contains("测试状态：已结束");
            }
        }, RightMenuTest.WAIT);
        String text = report.getText().toString();
        assertTrue(text, round.matcher(text).find() && text.contains("失败用例数：0"));
        test.findViewById(R.id.btn_process).performClick();
    }
}
