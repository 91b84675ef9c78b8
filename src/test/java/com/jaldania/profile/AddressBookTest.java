package com.jaldania.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.UserAddrAddListener;
import com.jaldania.account.UserAddrManager;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.AddressActionDialog;
import com.jaldania.screen.address.AddressDeleteDialog;
import com.jaldania.screen.address.AddressEditDialog;
import com.jaldania.screen.address.AddressListDialog;
import com.jaldania.screen.address.CityPickerDialog;
import com.jaldania.screen.address.IntroDialog;
import com.jaldania.screen.base.NumberPicker;
import com.jaldania.settings.RightMenuTest;
import com.jaldania.user.action.param.UserAddr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import standin.server.MoneyState;
import standin.server.StandinServer;

/** The member's address book, opened from the left menu: list, add, edit, set default, delete. */
@RunWith(AppTestRunner.class)
public class AddressBookTest {

    final AppDriver driver = new AppDriver();
    MainActivity main;
    String uid;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    void openMainAsMember(String phone) throws Exception {
        main = RightMenuTest.openMain(driver);
        driver.becomeMember(phone, "secret1");
        uid = UserProfile.getUid();
    }

    <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        return RightMenuTest.waitForDialog(driver, type);
    }

    /** Opens the address list from the left menu; the first time its guide picture shows over it, tapped away. */
    AddressListDialog openList() throws Exception {
        main.findViewById(R.id.rl_address_leftside).performClick();
        final AddressListDialog list = waitForDialog(AddressListDialog.class);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).getAdapter() != null;
            }
        }, RightMenuTest.WAIT);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof IntroDialog && d.isShowing()) {
                d.findViewById(R.id.layoutContent).performClick();
                assertFalse(d.isShowing());
            }
        driver.idle(200);
        return list;
    }

    static ListView rows(AddressListDialog list) {
        return (ListView) list.findViewById(R.id.lv_more_address);
    }

    /** What row `i` of the list shows: name, phone and address, and "默认" when it bears the default mark. */
    String row(AddressListDialog list, int i) {
        View row = rows(list).getAdapter().getView(i, null, rows(list));
        String text = ((TextView) row.findViewById(R.id.tv_receiver_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_receiver_phone)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_detail_address)).getText();
        return row.findViewById(R.id.iv_address_def).getVisibility() == View.VISIBLE ? text + " 默认" : text;
    }

    /** Taps on the lower part of a picker, which turns its wheel one row on, `rows` times. */
    static void stepDown(AppDriver driver, NumberPicker picker, int rows) throws Exception {
        for (int i = 0; i < rows; i++) {
            long t = SystemClock.uptimeMillis();
            float y = picker.getHeight() > 0 ? picker.getHeight() - 2 : 1000;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            driver.idle(600);
        }
    }

    void fill(AddressEditDialog form, String detail, String name, String phone, String zip) {
        ((EditText) form.findViewById(R.id.fetv_detail_address)).setText(detail);
        ((EditText) form.findViewById(R.id.fetv_receiver_name)).setText(name);
        ((EditText) form.findViewById(R.id.fetv_receiver_mobile)).setText(phone);
        ((EditText) form.findViewById(R.id.fetv_receiver_zipcode)).setText(zip);
    }

    String region(AddressEditDialog form) {
        return ((TextView) form.findViewById(R.id.sttv_province_city)).getText().toString();
    }

    /** Long-press on row `i`, then the action of the menu that opens. */
    void rowAction(AddressListDialog list, int i, int action) throws Exception {
        ListView lv = rows(list);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(i), i, 0);
        AddressActionDialog menu = waitForDialog(AddressActionDialog.class);
        menu.findViewById(action).performClick();
    }

    @Test
    public void addEditSetDefaultAndDeleteEachChangeTheList() throws Exception {
        openMainAsMember("13800000021");
        AddressListDialog list = openList();
        assertTrue(RightMenuTest.dialogText(list).contains("您还没有收货地址"));

        // Add: the region from the pickers (Beijing is first), then the fields.
        list.findViewById(R.id.ll_address_add).performClick();
        AddressEditDialog form = waitForDialog(AddressEditDialog.class);
        assertTrue(RightMenuTest.dialogText(form).contains("添加收货地址"));
        form.findViewById(R.id.sttv_province_city).performClick();
        CityPickerDialog picker = waitForDialog(CityPickerDialog.class);
        picker.findViewById(R.id.tv_calendar_finish).performClick();
        assertEquals("北京市/北京市/东城区", region(form));
        fill(form, "长安街 1 号", "张 三", "13912345678", "100010");
        form.findViewById(R.id.tv_member_reset_success).performClick();
        RightMenuTest.waitForToast(driver, "成功添加新地址");
        assertFalse(form.isShowing());
        assertEquals("张三 13912345678 北京市北京市东城区长安街1号 默认", row(list, 0));
        assertFalse(RightMenuTest.dialogText(list).contains("您还没有收货地址"));

        // A second one, in Tianjin's second district: province, then district turned one row on.
        list.findViewById(R.id.ll_address_add).performClick();
        form = waitForDialog(AddressEditDialog.class);
        form.findViewById(R.id.sttv_province_city).performClick();
        picker = waitForDialog(CityPickerDialog.class);
        stepDown(driver, (NumberPicker) picker.findViewById(R.id.picker_province), 1);
        stepDown(driver, (NumberPicker) picker.findViewById(R.id.picker_distract), 1);
        picker.findViewById(R.id.tv_calendar_finish).performClick();
        assertEquals("天津市/天津市/河东区", region(form));
        fill(form, "解放路 8 号", "李四", "13612345678", "300100");
        form.findViewById(R.id.tv_member_reset_success).performClick();
        RightMenuTest.waitForToast(driver, "成功添加新地址");
        assertEquals(2, rows(list).getAdapter().getCount());
        assertEquals("李四 13612345678 天津市天津市河东区解放路8号", row(list, 1));
        List<JSONObject> stored = MoneyState.addresses(uid);
        assertEquals(2, stored.size());
        long first = stored.get(0).getLongValue("id"), second = stored.get(1).getLongValue("id");
        assertEquals(Long.valueOf(first), MoneyState.defaultAddressId(uid));

        // Edit the second: the form comes filled in.
        rowAction(list, 1, R.id.tv_useraddr_update);
        form = waitForDialog(AddressEditDialog.class);
        assertTrue(RightMenuTest.dialogText(form).contains("收货地址"));
        assertEquals("天津市/天津市/河东区", region(form));
        assertEquals("李四", ((EditText) form.findViewById(R.id.fetv_receiver_name)).getText().toString());
        ((EditText) form.findViewById(R.id.fetv_receiver_name)).setText("李四娘");
        form.findViewById(R.id.tv_member_reset_success).performClick();
        RightMenuTest.waitForToast(driver, "成功修改地址");
        assertEquals("李四娘 13612345678 天津市天津市河东区解放路8号", row(list, 1));
        assertEquals("李四娘", MoneyState.addresses(uid).get(1).getString("addrName"));

        // Set default: a tap on the second row.
        rows(list).performItemClick(rows(list).getChildAt(1), 1, 0);
        RightMenuTest.waitForToast(driver, "默认地址设置成功");
        assertEquals("李四娘 13612345678 天津市天津市河东区解放路8号 默认", row(list, 1));
        assertFalse(row(list, 0).endsWith("默认"));
        assertEquals(Long.valueOf(second), MoneyState.defaultAddressId(uid));

        // Delete the first, confirmed.
        rowAction(list, 0, R.id.tv_useraddr_del);
        AddressDeleteDialog confirm = waitForDialog(AddressDeleteDialog.class);
        confirm.findViewById(R.id.tv_useraddr_pos).performClick();
        RightMenuTest.waitForToast(driver, "地址已删除");
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("李四娘 13612345678 天津市天津市河东区解放路8号 默认", row(list, 0));
        assertEquals(1, MoneyState.addresses(uid).size());
        assertEquals(second, MoneyState.addresses(uid).get(0).getLongValue("id"));

        // Opened again, the list is what the server holds.
        list.dismiss();
        list = openList();
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("李四娘 13612345678 天津市天津市河东区解放路8号 默认", row(list, 0));
    }

    @Test
    public void formChecksRegionDetailNamePhoneAndZipInThatOrder() throws Exception {
        openMainAsMember("13800000022");
        AddressListDialog list = openList();
        list.findViewById(R.id.ll_address_add).performClick();
        AddressEditDialog form = waitForDialog(AddressEditDialog.class);
        View save = form.findViewById(R.id.tv_member_reset_success);
        String[][] steps = {
            {"", "", "", "", "请选择省市区"},
            {"pick", "", "", "", "详细地址不能为空"},
            {"pick", "长安街1号", "", "", "收货人姓名不能为空"},
            {"pick", "长安街1号", "张三", "", "手机号不能为空"},
            {"pick", "长安街1号", "张三", "13912345678", "邮政编码不能为空"},
            {"pick", "长安街1号", "张三", "12912345678", "100010", "手机号格式不正确"},
            {"pick", "长安街1号", "张三", "17912345678", "10001", "邮政编码格式不正确"},
            {"pick", "长安街1号", "张三", "13912345678", "10001", "邮政编码格式不正确"},
        };
        for (String[] step : steps) {
            if (step[0].equals("pick") && region(form).isEmpty()) {
                form.findViewById(R.id.sttv_province_city).performClick();
                waitForDialog(CityPickerDialog.class).findViewById(R.id.tv_calendar_finish).performClick();
            }
            fill(form, step[1], step[2], step[3], step.length > 5 ? step[4] : "");
            save.performClick();
            assertEquals(step[step.length - 1], RightMenuTest.toast());
        }
        assertTrue(form.isShowing());
        driver.idle(500);
        assertTrue("nothing was sent", MoneyState.addresses(uid).isEmpty());
    }

    @Test
    public void aFullBookOfTenTakesNoMore() throws Exception {
        openMainAsMember("13800000023");
        for (int i = 0; i < 10; i++) {
            UserAddr addr = new UserAddr();
            addr.setProvince("北京市");
            addr.setCity("北京市");
            addr.setDistrict("东城区");
            addr.setAddress("长安街" + i + "号");
            addr.setAddrName("张三");
            addr.setAddrMobile("13912345678");
            addr.setZipcode("100010");
            final boolean[] done = new boolean[1];
            UserAddrManager.getInstance().addUserAddr(addr, new UserAddrAddListener() {
                public void onAdded(boolean success, String message, UserAddr actual) {
                    done[0] = true;
                }
            });
            driver.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return done[0];
                }
            }, RightMenuTest.WAIT);
        }
        AddressListDialog list = openList();
        assertEquals(10, rows(list).getAdapter().getCount());
        assertFalse(list.findViewById(R.id.tv_address_add).isEnabled());
        list.findViewById(R.id.ll_address_add).performClick();
        assertEquals("收货地址已满10个，无法添加", RightMenuTest.toast());
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse("no form opens", d instanceof AddressEditDialog);

        // A default set on a later row keeps its mark when the first row is deleted.
        rows(list).performItemClick(rows(list).getChildAt(2), 2, 0);
        RightMenuTest.waitForToast(driver, "默认地址设置成功");
        rowAction(list, 0, R.id.tv_useraddr_del);
        waitForDialog(AddressDeleteDialog.class).findViewById(R.id.tv_useraddr_pos).performClick();
        RightMenuTest.waitForToast(driver, "地址已删除");
        assertFalse(row(list, 0).endsWith("默认"));
        assertTrue(row(list, 1).endsWith("默认"));
    }
}
