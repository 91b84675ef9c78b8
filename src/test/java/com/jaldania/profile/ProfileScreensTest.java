package com.jaldania.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.CollectionInfo;
import com.jaldania.database.CollectionInfoDao;
import com.jaldania.database.DaoHelper;
import com.jaldania.screen.R;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.mine.MineChangeConstell;
import com.jaldania.screen.mine.MineChangeNameActivity;
import com.jaldania.screen.mine.MineEduActivity;
import com.jaldania.screen.mine.MineProfessionActivity;
import com.jaldania.screen.mine.MineProfileActivity;
import com.jaldania.screen.mine.MineSexActivity;
import com.jaldania.screen.mine.MineUnableCollectionActivity;
import com.jaldania.settings.RightMenuTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The profile screens nothing in the live app opens, started by intent as Android would. */
@RunWith(AppTestRunner.class)
public class ProfileScreensTest {

    static final String PHONE = "13800000041";

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Taps a row of the profile screen and returns the screen it opens. */
    Activity tap(Activity profile, int row) throws Exception {
        profile.findViewById(row).performClick();
        return driver.next();
    }

    @Test
    public void profileScreenShowsTheProfileItsPickersChangeItAndSaveUploadsIt() throws Exception {
        RightMenuTest.openMain(driver);
        driver.becomeMember(PHONE, "secret1");
        final String uid = UserProfile.getUid();
        ActivityController<MineProfileActivity> controller = Robolectric.buildActivity(MineProfileActivity.class,
                new Intent(driver.app, MineProfileActivity.class)).setup();
        final MineProfileActivity profile = controller.get();
        assertTrue(AppDriver.visibleText(profile).contains("138****0041"));

        final Activity name = tap(profile, R.id.rl_mine_name);
        assertTrue(name instanceof MineChangeNameActivity);
        EditText field = (EditText) name.findViewById(R.id.ed_nickname_edit);
        name.findViewById(R.id.btn_savenickname).performClick();
        assertEquals("名字不能为空", RightMenuTest.toast());
        field.setText("财神迷");
        name.findViewById(R.id.btn_savenickname).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.isFinishing();
            }
        }, RightMenuTest.WAIT);

        Activity sex = tap(profile, R.id.rl_mine_sex);
        assertTrue(sex instanceof MineSexActivity);
        sex.findViewById(R.id.rl_sex_male).performClick();
        assertTrue(sex.isFinishing());
        Activity edu = tap(profile, R.id.rl_mine_edulevel);
        assertTrue(edu instanceof MineEduActivity);
        edu.findViewById(R.id.rl_edu_6).performClick();
        assertTrue(edu.isFinishing());
        Activity profession = tap(profile, R.id.rl_mine_profession);
        assertTrue(profession instanceof MineProfessionActivity);
        profession.findViewById(R.id.rl_profess_1).performClick();
        assertTrue(profession.isFinishing());
        profile.findViewById(R.id.rl_mine_birthday).performClick();
        CalendarDialog calendar = (CalendarDialog) ShadowDialog.getLatestDialog();
        calendar.findViewById(R.id.tv_calendar_finish).performClick();
        assertFalse(calendar.isShowing());

        controller.pause().resume();
        String text = AppDriver.visibleText(profile);
        assertTrue(text, text.contains("财神迷") && text.contains("男") && text.contains("本科") && text.contains("IT/互联网"));
        assertEquals(null, StandinServer.account(uid).getNickName());

        // The title's left button saves: the changed profile is uploaded, then the screen closes.
        profile.findViewById(R.id.title_left_layout).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return profile.isFinishing();
            }
        }, RightMenuTest.WAIT);
        standin.server.Account account = StandinServer.account(uid);
        assertEquals("财神迷", account.getNickName());
        assertEquals(Integer.valueOf(1), account.getGender());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(UserProfile.getBirthday()), account.getBirthday());
    }

    @Test
    public void constellationAndLostFavouritesScreensKeepTheChoices() throws Exception {
        Activity constell = driver.start(new Intent(driver.app, MineChangeConstell.class));
        assertTrue(AppDriver.visibleText(constell).contains("白羊座"));
        constell.findViewById(R.id.rl_constell_baiyang).performClick();
        assertEquals(3, UserProfile.getConstell());
        assertTrue(((android.widget.RadioButton) constell.findViewById(R.id.rb_constell_3)).isChecked());

        CollectionInfoDao dao = DaoHelper.getInstance(driver.app).getCollectionInfoDao();
        dao.insert(favourite(1L, "旧款手表", false));
        dao.insert(favourite(2L, "停售香水", false));
        dao.insert(favourite(3L, "在售耳机", true));
        Activity lost = driver.start(new Intent(driver.app, MineUnableCollectionActivity.class));
        ListView list = (ListView) lost.findViewById(R.id.lv_mine_collect_list);
        assertEquals(2, list.getAdapter().getCount());
        driver.idle(200);
        String text = AppDriver.visibleText(lost);
        assertTrue(text, text.contains("品牌：旧款手表") && text.contains("品牌：停售香水") && !text.contains("在售耳机"));

        // A long press shows 删除 on that row only; once it is deleted, the row left shows none.
        list.getChildAt(0).performLongClick();
        driver.idle(200);
        list.getChildAt(0).findViewById(R.id.btn_del_collect).performClick();
        driver.idle(200);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(list.getChildAt(0).findViewById(R.id.btn_del_collect).isShown());

        lost.findViewById(R.id.btn_deleteall_collection).performClick();
        assertEquals(0, list.getAdapter().getCount());
        List<CollectionInfo> kept = dao.queryBuilder().where(CollectionInfoDao.Properties.Saved.eq(true)).list();
        assertEquals(1, kept.size());
        assertEquals("在售耳机", kept.get(0).getCnname());
        assertEquals(3, dao.count());
    }

    static CollectionInfo favourite(long id, String brand, boolean enabled) {
        CollectionInfo c = new CollectionInfo();
        c.setId(id);
        c.setTitle("壁纸" + id);
        c.setCnname(brand);
        c.setEnname("brand" + id);
        c.setImgUrl("https://server.example:8008/appserver/app/earn/pic" + id + ".png");
        c.setFavTime(System.currentTimeMillis() - id * 60000);
        c.setSaved(true);
        c.setIsEnabled(enabled);
        return c;
    }
}
