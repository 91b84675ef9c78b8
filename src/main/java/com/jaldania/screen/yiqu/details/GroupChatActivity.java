package com.jaldania.screen.yiqu.details;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.jaldania.data.AccountInfo;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.yiqu.view.ChatAdapter;

import java.util.ArrayList;

/**
 * 群聊：the group chat of one group (extras "chatId", "groupId"). Shows the chat's conversation
 * through ChatAdapter, and a typed text is added to it (and so to the chat history). It reaches
 * the other members only through the chat service, which nothing in the app signs in to.
 */
public class GroupChatActivity extends BackTitleActivity {

	private EMConversation conversation;
	private ChatAdapter chatAdapter;
	private ListView lv_chat_message;
	private EditText et_chat_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String chatId = getIntent().getStringExtra("chatId");
		String groupId = getIntent().getStringExtra("groupId");
		setContentView(R.layout.activity_group_chat);
		((ImageView) findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(R.color.base_unition_color));
		setTitle("群聊", getResources().getColor(R.color.base_light_gray_color));

		conversation = EMChatManager.getInstance().getConversation(chatId);
		chatAdapter = new ChatAdapter(this, groupId, new ArrayList<GroupMemberPojo>());
		chatAdapter.setShowMsgs(conversation.getAllMessages());
		lv_chat_message = (ListView) findViewById(R.id.lv_chat_message);
		lv_chat_message.setAdapter(chatAdapter);
		lv_chat_message.setSelection(chatAdapter.getCount() - 1);
		et_chat_message = (EditText) findViewById(R.id.et_chat_message);
		findViewById(R.id.bt_chat_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		String text = et_chat_message.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		EMMessage message = new EMMessage(EMMessage.Direct.SEND, AccountInfo.getUID(), new TextMessageBody(text),
				System.currentTimeMillis());
		conversation.addMessage(message);
		chatAdapter.addShowMsg(message);
		chatAdapter.notifyDataSetChanged();
		lv_chat_message.setSelection(chatAdapter.getCount() - 1);
		et_chat_message.setText("");
	}
}
