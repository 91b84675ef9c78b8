package com.jaldania.yiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.details.ChatHistoryActivity;
import com.jaldania.screen.yiqu.details.ChatHistorySearchActivity;
import com.jaldania.screen.yiqu.details.GroupChatActivity;
import com.jaldania.screen.yiqu.details.GroupManageActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.server.StandinServer;
import standin.server.YiquState;

/** A group's chat: what was said (the chat SDK's local conversation) shows with the members' names, in the history and its search. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupChatTest {
    final YiquUser user = new YiquUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void chatShowsNamesAndItsHistoryPagesAndSearches() throws Exception {
        user.signIn(0);
        YiquState.setManager(1, user.uid);
        // A message from 骑友01 (the group's second member) that reached this phone earlier.
        EMChatManager.getInstance().getConversation("assn201").addMessage(new EMMessage(EMMessage.Direct.RECEIVE,
                "900002", new TextMessageBody("明天几点集合？"), System.currentTimeMillis() - 600000));
        Activity detail = user.start(UnitonDetailActivity.class, "id", "1");
        user.waitForText(detail, "群组管理");
        detail.findViewById(R.id.bt_group_chat).performClick();
        Activity chat = user.next();
        assertTrue(chat instanceof GroupChatActivity);
        user.waitForText(chat, "骑友01");
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText("早上八点西湖边");
        chat.findViewById(R.id.bt_chat_send).performClick();
        user.waitForText(chat, "早上八点西湖边");

        detail.findViewById(R.id.btnMsg).performClick();
        Activity manage = user.next();
        assertTrue(manage instanceof GroupManageActivity);
        manage.findViewById(R.id.rl_chat_history).performClick();
        Activity history = user.next();
        assertTrue(history instanceof ChatHistoryActivity);
        user.waitForText(history, "聊天记录(1/1)");
        user.waitForText(history, "骑友01");
        assertTrue(AppDriver.visibleText(history).contains("早上八点西湖边"));

        history.findViewById(R.id.rl_chat_history_search).performClick();
        Activity search = user.next();
        assertTrue(search instanceof ChatHistorySearchActivity);
        ((EditText) search.findViewById(R.id.et_search_content)).setText("集合");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        user.waitForText(search, "明天几点集合？");
        String found = AppDriver.visibleText(search);
        assertTrue(found, found.contains("骑友01") && !found.contains("早上八点西湖边"));
        user.tap(YiquUser.listShowing(search, "明天几点集合？"), "明天几点集合？");
        assertTrue(search.isFinishing());
        Intent result = Shadows.shadowOf(search).getResultIntent();
        assertEquals(0, result.getIntExtra("searchMsgPosition", -1));
    }
}
