package com.jaldania.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.data.CacheData;
import com.jaldania.database.MessageItem;
import com.jaldania.manager.MessageManager;
import com.jaldania.net.param.PanningPage;
import com.jaldania.screen.R;
import com.jaldania.screen.message.MessageActivity;
import com.jaldania.screen.message.MessageDetailActivity;
import com.jaldania.screen.panning.PanningPageDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The older message centre (nothing in the live app opens it), started by intent as Android would. */
@RunWith(AppTestRunner.class)
public class MessageCentreTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    static MessageItem message(int type, String title, String content, String data) {
        MessageItem m = new MessageItem();
        m.setType(type);
        m.setTitle(title);
        m.setContent(content);
        m.setData(data);
        m.setTime(System.currentTimeMillis());
        return m;
    }

    @Test
    public void messagesShowByGroupReadingClearsUnreadAndATaskMessageOpensTheTask() throws Exception {
        driver.startApp();
        // Messages kept from earlier, newest first, where the message centre reads them.
        CacheData.set(CacheData.KEY_MESSAGE, JSON.toJSONString(Arrays.asList(
                message(1000, "任务提醒", "别忘了今天的任务", "{\"type\":2,\"data\":301}"),
                message(1000, "新任务上线", "品牌问卷等你来答", "{\"type\":2,\"data\":301}"),
                message(3000, "收益到账", "昨日收益已存入钱庄", "https://server.example/"))));
        CacheData.set(CacheData.KEY_UNREAD, "{\"1000\":2,\"3000\":1}");

        Activity list = driver.start(new Intent(driver.app, MessageActivity.class));
        String text = AppDriver.visibleText(list);
        assertTrue(text, text.contains("淘金任务\n") && text.contains("任务提醒") && text.contains("2\n"));
        assertTrue(text, text.contains("钱庄理财\n") && text.contains("收益到账") && text.contains("1\n"));

        ListView groups = (ListView) list.findViewById(R.id.lilv_listview);
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        final Activity detail = driver.next();
        assertTrue(detail instanceof MessageDetailActivity);
        text = AppDriver.visibleText(detail);
        assertTrue(text, text.startsWith("淘金任务") || text.contains("\n淘金任务\n"));
        assertTrue(text, text.indexOf("任务提醒") < text.indexOf("新任务上线") && text.contains("品牌问卷等你来答"));
        assertEquals(0, MessageManager.getInstance().getUnreadCount(1000));
        assertEquals(1, MessageManager.getInstance().getUnreadCount());

        // a task message opens the task's page, the task list coming from the stand-in
        ListView messages = (ListView) detail.findViewById(R.id.lilv_listview);
        messages.performItemClick(messages.getChildAt(1), 1, 1);
        final Activity[] page = new Activity[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (page[0] = driver.next()) != null;
            }
        }, 20000);
        assertTrue(page[0] instanceof PanningPageDetailActivity);
        PanningPage task = JSON.parseObject(page[0].getIntent().getStringExtra("detail"), PanningPage.class);
        assertEquals(Long.valueOf(301), task.getId());
        assertEquals("品牌问卷", task.getTitle());
        assertFalse(page[0].isFinishing());
    }
}
