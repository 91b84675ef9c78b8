package com.jaldania.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.application.ApplicationInit;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.earn.EarnUser;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.login.RegisterPasswordActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;
import com.jaldania.screen.shake.AppDisplayActivity;
import com.jaldania.screen.shake.LuckyPackageActivity;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.screen.shake.TryLuckHistoryActivity;
import com.jaldania.screen.shake.TryLuckInvalidHistoryActivity;
import com.jaldania.util.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The money tree (shake.ShakeMoneyActivity): draws by shaking the phone, claiming a packet, the packet history. */
@RunWith(AppTestRunner.class)
public class ShakeTest {
    static final String PHONE = "13800000041";

    final EarnUser user = new EarnUser();
    SensorManager sensors;
    ActivityController<ShakeMoneyActivity> treeScreen;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
        // The tree's animations never end: frames move on only with the clock, as on a phone.
        ShadowChoreographer.setPaused(true);
        sensors = (SensorManager) user.driver.app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    /** Opens the money tree from its row of the task tab, with draws the seed makes repeatable. */
    ShakeMoneyActivity openTree(long seed) throws Exception {
        EarnState.setRandomSeed(seed);
        ListView list = user.taskList();
        EarnUser.tap(list, user.row(list, "摇钱树"));
        Intent intent = user.nextIntent();
        treeScreen = Robolectric.buildActivity(ShakeMoneyActivity.class, intent).setup();
        return treeScreen.get();
    }

    /** Shakes the phone (the accelerometer jumps and falls back) and waits for the draw's answer. */
    void shake() throws Exception {
        user.driver.idle(1200);
        final Dialog before = ShadowDialog.getLatestDialog();
        final int toasts = ShadowToast.shownToastCount();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (float g : new float[] {0f, 30f, 0f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {g, g, g}).setTimestamp(1L).build());
        }
        user.driver.waitFor(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.shownToastCount() > toasts, 20000);
        user.driver.idle(200);
    }

    static boolean soundPlayed(int resource) throws Exception {
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundPlayer.getInstance())).wasResourcePlayed(resource);
    }

    @Test
    public void shakingDrawsPacketsAndCountsTheTriesDown() throws Exception {
        user.mainScreen(PHONE);
        String uid = UserProfile.getUid();
        ShakeMoneyActivity tree = openTree(1L);
        TextView left = (TextView) tree.findViewById(R.id.tv_can_shake_time);

        shake();
        assertTrue(EarnUser.dialogText().contains("恭喜您，获得一个福袋！"));
        assertTrue(EarnUser.dialogText().contains("马上领取"));
        assertTrue(soundPlayed(R.raw.yuanbaocount));
        assertEquals("4", left.getText().toString());
        assertEquals(1, EarnState.luckyPackets(uid).size());

        shake();
        assertEquals("+5", EarnUser.dialogText().trim());
        user.driver.waitFor(() -> StandinServer.wincoin(uid) == 5000, 20000);
        assertEquals("3", left.getText().toString());

        shake();
        user.driver.waitFor(() -> StandinServer.wincoin(uid) == 10000, 20000);
        shake();
        assertTrue(EarnUser.dialogText().contains("很遗憾，福袋与您擦肩而过，请您再接再厉！"));
        shake();
        assertEquals("0", left.getText().toString());

        shake();
        assertEquals("今天的摇奖次数已用完，明天再来吧", EarnUser.toast());
        assertEquals("0", left.getText().toString());
        assertEquals(0, EarnState.luckyTriesLeft(uid));
        assertEquals(10000, StandinServer.wincoin(uid));
    }

    @Test
    public void appPacketIsClaimedByDownloadingTheApp() throws Exception {
        user.mainScreen(PHONE);
        String uid = UserProfile.getUid();
        openTree(3L);
        shake();
        EarnUser.dialog().findViewById(R.id.buttonOK).performClick();

        LuckyPackageActivity packet = (LuckyPackageActivity) user.next();
        String text = AppDriver.visibleText(packet);
        assertTrue(text.contains("8元宝+1次摇奖"));
        assertTrue(text.contains("下载并打开天气助手，领取8元宝和1次摇奖。"));
        packet.findViewById(R.id.layoutLink).performClick();

        AppDisplayActivity app = (AppDisplayActivity) user.next();
        assertTrue(AppDriver.visibleText(app).contains("天气助手"));
        assertTrue(AppDriver.visibleText(app).contains("实时天气、空气质量和七日预报。"));
        app.findViewById(R.id.layoutConfirm).performClick();
        user.waitForToast("福袋完成，获得8元宝奖励！");
        assertEquals(8000, StandinServer.wincoin(uid));
        assertEquals("the packet's try is added", 5, EarnState.luckyTriesLeft(uid));
        assertTrue(EarnState.luckyPackets(uid).isEmpty());

        File apk = new File(ApplicationInit.getJaldaniaSdcardDir() + "/temp", "com.example.weather.apk");
        assertEquals(EarnState.apkMd5("com.example.weather"), EarnUser.md5(apk));
        assertEquals("立即安装", ((TextView) app.findViewById(R.id.textView2)).getText().toString());
        app.findViewById(R.id.layoutConfirm).performClick();
        Intent install = user.nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    @Test
    public void historyListsValidAndExpiredPacketsAndDeletesThem() throws Exception {
        user.mainScreen(PHONE);
        String uid = UserProfile.getUid();
        ShakeMoneyActivity tree = openTree(3L);
        shake();
        shake();
        EarnUser.dialog().dismiss();
        Long second = EarnState.luckyPackets(uid).get(1);

        tree.findViewById(R.id.imageViewFudai).performClick();
        TryLuckHistoryActivity history = (TryLuckHistoryActivity) user.next();
        ListView list = (ListView) history.findViewById(R.id.listView1);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(AppDriver.viewText(list.getChildAt(0)).contains("8元宝+1次摇奖"));
        // a long press uncovers the row's delete button (/bizspokes/dellucky)
        View row = list.getChildAt(0);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        row.findViewById(R.id.buttonDel).performClick();
        user.waitForToast("删除成功");
        assertEquals(Arrays.asList(second), EarnState.luckyPackets(uid));
        assertEquals(1, list.getAdapter().getCount());

        // three days on the packet has expired; leaving the tree fetches the history (/bizspokes/luckyhistory)
        EarnState.agePackets(uid, 100);
        tree.onBackPressed();
        treeScreen.pause().stop().destroy();
        user.driver.idle(2000);
        openTree(3L).findViewById(R.id.imageViewFudai).performClick();
        history = (TryLuckHistoryActivity) user.next();
        String text = AppDriver.visibleText(history);
        assertTrue(text.contains("您有1个福袋已失效"));
        assertTrue(text.contains("暂无未领取的福袋，快去摇一摇吧"));

        history.findViewById(R.id.layoutInvalid).performClick();
        TryLuckInvalidHistoryActivity expired = (TryLuckInvalidHistoryActivity) user.next();
        assertEquals(1, ((ListView) expired.findViewById(R.id.listView1)).getAdapter().getCount());
        assertTrue(AppDriver.visibleText(expired).contains("下载并打开天气助手，领取8元宝和1次摇奖。"));
        expired.findViewById(R.id.buttonEmpty).performClick();
        user.driver.waitFor(() -> EarnState.luckyPackets(uid).isEmpty(), 20000);
    }

    @Test
    public void registrationPacketPaysTheNewMemberAndTheMainScreenShowsIt() throws Exception {
        MainActivity main = user.mainScreen(null);
        String uid = UserProfile.getUid();
        openTree(13L);
        shake();
        EarnUser.dialog().findViewById(R.id.buttonOK).performClick();
        // a guest is asked to log in first; going on as a guest opens the packet
        EarnUser.dialog().findViewById(R.id.layoutCancel).performClick();
        LuckyPackageActivity packet = (LuckyPackageActivity) user.next();
        assertTrue(AppDriver.visibleText(packet).contains("10元宝+1次摇奖"));
        packet.findViewById(R.id.layoutLink).performClick();

        RegisterPhoneActivity phoneScreen = (RegisterPhoneActivity) user.next();
        type(phoneScreen, R.id.editTextPhone, PHONE);
        phoneScreen.findViewById(R.id.buttonVerification).performClick();
        user.waitForToast("验证码已经发出，请查收");
        type(phoneScreen, R.id.editTextVericfication, StandinServer.lastCode(PHONE));
        phoneScreen.findViewById(R.id.buttonOK).performClick();
        RegisterPasswordActivity passwordScreen = (RegisterPasswordActivity) user.next();
        type(passwordScreen, R.id.editText1, "secret1");
        type(passwordScreen, R.id.editText2, "secret1");
        passwordScreen.findViewById(R.id.buttonOK).performClick();

        FreshMemberAwardRecipients award = (FreshMemberAwardRecipients) user.next();
        assertTrue(AppDriver.visibleText(award).contains("注册完成"));
        user.waitForToast("福袋完成，获得10元宝奖励！");
        assertEquals(10000, StandinServer.wincoin(uid));
        View loginPanel = main.findViewById(R.id.layout_login_normal);
        assertEquals(View.VISIBLE, loginPanel.getVisibility());
        award.findViewById(R.id.tv_skip).performClick();
        assertTrue(award.isFinishing());
        // MainActivity.onRegisterComplete: the left menu shows the member instead of the login panel
        assertEquals(View.GONE, loginPanel.getVisibility());
        assertTrue(AppDriver.viewText(main.findViewById(R.id.tv_mobile_content)).contains(PHONE));
        // and the home tab counts the balance up to the new member's coins
        ((RadioButton) main.findViewById(R.id.tab_rb_home)).performClick();
        user.driver.waitFor(() -> AppDriver.visibleText(main).contains("我的元宝\n10.0\n"), 20000);
    }

    /** Taps a field (it takes the focus the screens read) and types into it. */
    static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }
}
