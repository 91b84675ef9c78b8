package com.jaldania.yiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.manager.DonateManager;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.AssnGroupActivity;
import com.jaldania.screen.yiqu.CoProgActivity;
import com.jaldania.screen.yiqu.UnivAssnActivity;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.screen.yiqu.details.GroupChatActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandinServer;
import standin.server.YiquState;

/** The older community lists and project details, started as Android would: lists, search, donating, favourites, joining. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class YiquListsTest {
    final YiquUser user = new YiquUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void charityListCountsDonorsSearchesAndOpensAProject() throws Exception {
        user.signIn(0);
        Activity page = user.start(CoProgActivity.class);
        user.waitForText(page, "希望小学图书角");
        long shown = shownCount(page);
        assertTrue("the donor count starts below the total", shown < 11269);
        user.driver.idle(1000);
        assertTrue("and counts up towards it", shownCount(page) > shown);
        // A charity with no picture doesn't keep the picture of the row it reuses.
        ListView rows = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        int position = rows.getHeaderViewsCount() + 2;
        View row = rows.getAdapter().getView(position, null, rows);
        ImageView picture = (ImageView) row.findViewById(R.id.iv_fortune_pubimg);
        Bitmap stale = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.setImageBitmap(stale);
        DonateManager.getInstance().mDonateList.get(2).setTitle_img(null);
        rows.getAdapter().getView(position, row, rows);
        assertFalse(picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap() == stale);
        page.findViewById(R.id.title_custom_bg).performClick();
        ((EditText) page.findViewById(R.id.et_search)).setText("流浪");
        page.findViewById(R.id.tv_search).performClick();
        user.waitForNoText(page, "希望小学图书角");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        user.tap(list, "流浪动物救助站");
        Activity detail = user.next();
        assertTrue(detail instanceof CharityDonationDetailActivity);
        assertTrue(AppDriver.visibleText(detail).contains("流浪动物救助站"));
    }

    @Test
    public void donatingToACharityRaisesItsDonorsAndTheListShowsIt() throws Exception {
        user.signIn(100);
        Activity page = user.start(CoProgActivity.class);
        user.waitForText(page, "共 1286 人捐助");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        user.tap(list, "希望小学图书角");
        Activity detail = user.next();
        ((EditText) detail.findViewById(R.id.et_donate)).setText("5");
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        user.waitForText(detail, "1287");
        assertEquals(95 * 1000, StandinServer.wincoin(user.uid));
        detail.findViewById(R.id.ll_is_favorite).performClick();
        user.waitForToast("收藏成功");
        assertTrue(YiquState.favorites(user.uid).contains("co:1"));
        user.comeBackTo(page);
        assertTrue(AppDriver.visibleText(page).contains("共 1287 人捐助"));
    }

    @Test
    public void unionListShowsGroupsSearchesAndOpensOne() throws Exception {
        user.signIn(0);
        Activity page = user.start(UnivAssnActivity.class);
        user.waitForText(page, "86位成员");
        page.findViewById(R.id.title_custom_bg).performClick();
        ((EditText) page.findViewById(R.id.et_search)).setText("读书");
        page.findViewById(R.id.tv_search).performClick();
        user.waitForNoText(page, "光盘行动联盟");
        assertTrue(AppDriver.visibleText(page).contains("57位成员"));
        page.findViewById(R.id.tv_search_cancel).performClick();
        user.waitForText(page, "光盘行动联盟");
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        user.tap(list, "城市骑行俱乐部");
        Activity detail = user.next();
        assertTrue(detail instanceof UnitonDetailActivity);
        user.waitForText(detail, "群组成员：86/200");
        assertTrue(AppDriver.visibleText(detail).contains("支持该社团后即可申请加入群组"));
    }

    @Test
    public void supportingThenApplyingPutsTheUserOnTheWaitingList() throws Exception {
        user.signIn(100);
        Activity detail = user.start(UnitonDetailActivity.class, "id", "1");
        user.waitForText(detail, "支持该社团后即可申请加入群组");
        ((EditText) detail.findViewById(R.id.et_donate)).setText("5");
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        user.waitForToast("感谢您的支持");
        assertTrue(detail.findViewById(R.id.bt_join_apply).isShown());
        detail.findViewById(R.id.bt_join_apply).performClick();
        user.waitForToast("申请成功! 请等待管理员审核。");
        assertTrue(YiquState.applicantNames(1).contains(YiquUser.PHONE));
        Activity again = user.start(UnitonDetailActivity.class, "id", "1");
        user.waitForText(again, "已申请加入，等待管理员审核");
        assertEquals(View.GONE, again.findViewById(R.id.ll_donate_unapply).getVisibility());
    }

    @Test
    public void communitiesListJoinedAndFavouriteGroupsToDonateAndChat() throws Exception {
        user.signIn(10);
        YiquState.setManager(1, user.uid);
        Activity other = user.start(UnitonDetailActivity.class, "id", "2");
        user.waitForText(other, "读书分享会");
        other.findViewById(R.id.ll_is_favorite).performClick();
        user.waitForToast("收藏成功");
        Activity page = user.start(AssnGroupActivity.class);
        user.waitForText(page, "城市骑行俱乐部");
        user.waitForText(page, "读书分享会");
        ListView joined = YiquUser.listShowing(page, "城市骑行俱乐部");
        ListView favourites = YiquUser.listShowing(page, "读书分享会");
        assertTrue(joined != favourites);
        assertFalse(YiquUser.contains(joined, "读书分享会") || YiquUser.contains(favourites, "城市骑行俱乐部"));
        page.findViewById(R.id.rb_assn_group_collect).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp_assn_group)).getCurrentItem());
        YiquUser.row(joined, "城市骑行俱乐部").findViewById(R.id.iv_group_left).performClick();
        // Cleared, the field shows 0; a digit typed then makes the amount.
        EditText amount = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_donate);
        amount.setText("");
        amount.onCreateInputConnection(new EditorInfo()).commitText("2", 1);
        assertEquals(2, Long.parseLong(amount.getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_donate_confirm).performClick();
        user.waitForToast("捐助成功");
        assertEquals(8 * 1000, StandinServer.wincoin(user.uid));
        YiquUser.row(joined, "城市骑行俱乐部").findViewById(R.id.iv_group_right).performClick();
        Activity chat = user.next();
        assertTrue(chat instanceof GroupChatActivity);
        assertEquals("assn201", chat.getIntent().getStringExtra("chatId"));
    }

    /** The donor count the list's header shows, one digit a view. */
    static long shownCount(Activity page) {
        LinearLayout counter = (LinearLayout) page.findViewById(R.id.sng_peopelcounts);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < counter.getChildCount(); i++)
            digits.append(((android.widget.TextView) counter.getChildAt(i).findViewById(R.id.tv_shownumbe)).getText());
        return Long.parseLong(digits.toString());
    }
}
