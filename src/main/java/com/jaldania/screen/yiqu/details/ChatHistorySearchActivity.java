/*
 * Searches the text messages of one chat conversation and lets the user pick a match to jump back
 * to. onCreate wires the views, then reads a chat id and a JSON list of group members from the
 * launching intent and loads the conversation's messages. Releasing Enter runs onSearch, which
 * filters those messages into showMessageList, switches between the result list and the empty
 * notice, and refreshes the adapter. The adapter draws each match with the sender's avatar and
 * nickname from the member list, the date, and the text with its first match coloured. Tapping a
 * row returns that message's conversation position in the result intent and closes the screen.
 */
package com.jaldania.screen.yiqu.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;


public class ChatHistorySearchActivity extends Activity {

    private static final String TAG = "ChatHistorySearchActivity";
    private ImageView iv_search_content_delete;
    private TextView tv_search_cancel;
    private TextView tv_chat_search_none;
    private EditText et_search_content;
    private ListView lv_search_result;
    private InputMethodManager inputMethodManager;
    /**
     * Last submitted query; the adapter reads it to place the highlight, so onSearch sets it
     * before calling notifyDataSetChanged.
     */
    private String searchContent;
    private MyListAdapter myListAdapter;
    private EMConversation conversation;
    private String chatId;
    /**
     * Every message loaded for the conversation in initData; each search scans this list.
     */
    private List<EMMessage> emMessageList;
    /**
     * Current matches, replaced as a whole on each search; the adapter and the item click both
     * index into it.
     */
    private List<EMMessage> showMessageList;
    /**
     * Members parsed from the intent, used to map a message sender to an avatar and nickname.
     */
    private List<GroupMemberPojo> groupMemberPojoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history_search);

        // initView must run first, because initData attaches the adapter to the ListView that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        et_search_content = (EditText) findViewById(R.id.et_search_content);
        tv_search_cancel = (TextView) findViewById(R.id.tv_search_cancel);
        lv_search_result = (ListView) findViewById(R.id.lv_search_result);
        iv_search_content_delete = (ImageView) findViewById(R.id.iv_search_content_delete);
        tv_chat_search_none = (TextView) findViewById(R.id.tv_chat_search_none);

        tv_search_cancel.setOnClickListener(onClickListener);
        iv_search_content_delete.setOnClickListener(onClickListener);
        lv_search_result.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        chatId = getIntent().getStringExtra("chatId");
        String userInfoStr = getIntent().getStringExtra("userInfoStr");
        // fastjson turns the JSON array string extra into member objects.
        groupMemberPojoList = JSON.parseArray(userInfoStr, GroupMemberPojo.class);

        conversation = EMChatManager.getInstance().getConversation(chatId);
        emMessageList = conversation.getAllMessages();

        // Starts empty so getCount returns 0 and no rows show until the first search.
        showMessageList = new ArrayList<>();
        myListAdapter = new MyListAdapter();
        lv_search_result.setAdapter(myListAdapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_search_cancel:
                    finish();

                    break;
                case R.id.iv_search_content_delete:
                    // Only clears the input; the previous results stay listed until the next
                    // search.
                    et_search_content.setText("");

                    break;
            }
        }
    };

    // Returns the chosen message's position in the conversation to the caller
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row index i points into the filtered list, so it is mapped back through the
            // conversation; for example, the second match may be message 40 of the conversation,
            // and 40 is what gets returned.
            Intent data = new Intent();
            EMMessage message = showMessageList.get(i);
            int searchMsgPosition = conversation.getMessagePosition(message);
            data.putExtra("searchMsgPosition", searchMsgPosition);
            setResult(0, data);


            finish();
        }
    };

    /**
     * Linear scan that returns the first member whose uid equals the given id, or null when none
     * matches, in which case getView falls back to the default avatar and an empty name.
     */
    private GroupMemberPojo getMemberInfoFromMemory(List<GroupMemberPojo> groupMemberPojoList, Long uid) {
        GroupMemberPojo groupMemberPojo = null;
        for (GroupMemberPojo aGroupMemberPojoList : groupMemberPojoList) {
            if (aGroupMemberPojoList.getUid().equals(uid)) {
                groupMemberPojo = aGroupMemberPojoList;
                break;
            }
        }
        return groupMemberPojo;
    }

    // Releasing the Enter key hides the keyboard and starts the search
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the Enter release so it goes no further; every other event is
        // passed on to the default handling.
        boolean ret = true;
        Trace.d(TAG, event.getKeyCode() + "..." + event.getAction());
        // Matching only ACTION_UP makes one key press start exactly one search.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }

            onSearch();

        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    private void onSearch() {
        searchContent = et_search_content.getText().toString();
        // An empty query shows a toast and leaves the earlier results on screen.
        if (!TextUtils.isEmpty(searchContent)) {
            showMessageList = searchMessage(emMessageList, searchContent);

            if (null == showMessageList || showMessageList.size() == 0) {
                tv_chat_search_none.setVisibility(View.VISIBLE);
                lv_search_result.setVisibility(View.GONE);
            } else {
                tv_chat_search_none.setVisibility(View.GONE);
                lv_search_result.setVisibility(View.VISIBLE);
            }

            // The adapter reads the showMessageList field directly, so the newly assigned list is
            // what it draws after this refresh.
            myListAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.makeTextAndShowToast(this, "\u641c\u7d22\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Keeps conversation order and matches with a case-sensitive substring test, so the query "Hi"
     * does not match the text "hi there".
     */
    private List<EMMessage> searchMessage(List<EMMessage> emMessageList,
                                          String searchInfo) {
        List<EMMessage> list = new ArrayList<>();

        for (EMMessage message : emMessageList) {
            // Only text messages can be searched
            if (!(message.getBody() instanceof TextMessageBody)) {
                continue;
            }
            String message2 = ((TextMessageBody) message.getBody()).getMessage();
            if (message2.contains(searchInfo)) {

                list.add(message);
            }
        }
        return list;
    }

    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on every call, so it follows the list onSearch assigns.
            return showMessageList.size();
        }

        @Override
        public Object getItem(int i) {
            // The click handler reads showMessageList itself, so this method is not used to find
            // the selected message.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            EMMessage emMessage = showMessageList.get(i);

            ViewHolder viewHolder;
            // A null view means no recycled row is available: inflate one and cache its subviews
            // in a ViewHolder; otherwise reuse the cached holder from the tag.
            if (null == view) {
                view = View.inflate(ChatHistorySearchActivity.this, R.layout.item_chat_history_search, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_chat_search_user_icon = (ImageView) view.findViewById(R.id.iv_chat_search_user_icon);
                viewHolder.tv_chat_search_user_name = (TextView) view.findViewById(R.id.tv_chat_search_user_name);
                viewHolder.tv_chat_history_search_content = (TextView) view.findViewById(R.id.tv_chat_history_search_content);
                viewHolder.tv_chat_history_time = (TextView) view.findViewById(R.id.tv_chat_history_time);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The sender id string is parsed with Long.decode so it can be compared with the
            // members' numeric uids.
            GroupMemberPojo groupMemberPojo = getMemberInfoFromMemory(groupMemberPojoList, Long.decode(emMessage.getFrom()));
            if (groupMemberPojo != null) {
                CommonUtils.loadImage(groupMemberPojo.getAvatar(), R.drawable.default_user, viewHolder.iv_chat_search_user_icon);
                viewHolder.tv_chat_search_user_name.setText(groupMemberPojo.getNickName());
            } else {
                // Recycled rows may still show the previous sender, so the unknown-sender case
                // explicitly resets the avatar and the name.
                viewHolder.iv_chat_search_user_icon.setImageResource(R.drawable.default_user);
                viewHolder.tv_chat_search_user_name.setText("");
            }
            // Shows only the day of the message timestamp, formatted in the device's default time
            // zone.
            viewHolder.tv_chat_history_time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(emMessage.getMsgTime())));

            // This cast holds because searchMessage keeps only messages with a TextMessageBody.
            String messageContent = ((TextMessageBody) emMessage.getBody()).getMessage();
            viewHolder.tv_chat_history_search_content.setText(messageContent);

            // Highlight the first match of the search text
            int startIndex = messageContent.indexOf(searchContent);
            // For the text "see you soon" and the query "you", indexOf gives 4 and the coloured
            // range is 4 to 7.
            int endIndex = startIndex + searchContent.length();
            CommonUtils.changePartTextColor(viewHolder.tv_chat_history_search_content,
                    startIndex,
                    endIndex,
                    Color.parseColor("#8DA1F2"));

            return view;
        }

        /**
         * Caches a row's four subviews so recycled rows skip repeated findViewById lookups.
         */
        private class ViewHolder {
            ImageView iv_chat_search_user_icon;
            TextView tv_chat_search_user_name;
            TextView tv_chat_history_search_content;
            TextView tv_chat_history_time;
        }
    }
}
