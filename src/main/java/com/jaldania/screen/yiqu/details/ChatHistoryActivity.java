/*
 * Shows the stored messages of one chat conversation, fifteen to a page, with page 1 holding the
 * newest messages. onCreate reads the chat and group ids, starts loading the group's member list
 * from cache and server, builds the views, counts the messages in the local database and shows
 * page 1. The navigation buttons, the delete dialog and the search result all end in change2Page
 * or refreshView, which rebuild showMessages from msgCount and pageNum. Rows for received messages
 * look up the sender in groupMemberPojoList. Unknown senders are queued in memberIds and fetched
 * in batches through the handler, which redraws the list when the reply arrives.
 */
package com.jaldania.screen.yiqu.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.CacheData;
import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.net.param.GroupMembersReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatHistoryActivity extends BackTitleActivity {

	private String userInfoStr;
	private String chatId;
	private ListView lv_chat_history;
	private ImageView iv_history_previous, iv_history_left, iv_history_right,
			iv_history_last, iv_history_delete;
	private EMConversation conversation;
	/**
	 * Messages on the current page, oldest first. change2Page replaces the list, and the adapter
	 * reads this field directly, so it must be set before the adapter is created.
	 */
	private List<EMMessage> showMessages;
	private MyListAdapter myAdapter;
	/**
	 * Both the number of rows per page and the batch size used when initData counts messages in
	 * the local database.
	 */
	private final int pagesize = 15;
	// 当前页码
	private int pageNum = 1;
	// 总页码
	private int pageCount = 0;
	/**
	 * Page 1 holds the newest messages, so "previous" jumps to the newest page and "last" to the
	 * oldest. Left and right stay within 1..pageCount. Every click rebuilds the page, even when
	 * pageNum is unchanged.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_history_previous:
				pageNum = 1;
				break;
			case R.id.iv_history_left:
				if (pageNum > 1) {
					pageNum = pageNum - 1;
				}
				break;
			case R.id.iv_history_right:
				if (pageNum < pageCount) {
					pageNum = pageNum + 1;
				}
				break;
			case R.id.iv_history_last:
				pageNum = pageCount;
				break;
			default:
				break;
			}
			change2Page(pageNum);
		}
	};
	private String groupId;
	private GroupMembersReply groupMembersReply;
	private GroupMemberPojo userInfo;
	private List<GroupMemberPojo> usersInfo;
	/**
	 * Total number of messages counted by initData. getNumMsgs and change2MsgPositionPage compute
	 * indexes from it, and deleting the history resets it to 0.
	 */
	private int msgCount = 0;
	private List<GroupMemberPojo> groupMemberPojoList = new ArrayList<GroupMemberPojo>();
	private GroupMemberPojo userChatInfo;
	/**
	 * Stays true while initData keeps finding full batches of older messages in the database.
	 */
	private Boolean hasMoreMsg = true;
	/**
	 * Uids of senders not found in groupMemberPojoList, waiting for the next batched request.
	 */
	private List<Long> memberIds = new ArrayList<Long>();
	/**
	 * Uids whose member info came back successfully. loadGroupMemberInfo never queues these again.
	 */
	private List<Long> requestedIds = new ArrayList<Long>();
	private static final String TAG = "ChatHistoryActivity";
	private static final int MSG_REFRESH_MEMBER_INFO = 0x1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			// Requests every queued uid at once. On success, the queue is cleared and the list is
			// redrawn; uids already requested are not queued again.
			case MSG_REFRESH_MEMBER_INFO:
				// Each queued uid posts its own delayed message, so several can be pending. The
				// first one sends the whole queue, and one that finds the queue empty drops any
				// others still pending. The queue is only cleared in the reply, so a message
				// handled before the reply arrives sends the same uids again.
				if (memberIds.size() > 0) {
					GroupManager.getInstance().groupMemberByUid(
							Long.decode(groupId), memberIds,
							new GroupManager.OnGroupListener() {
								@Override
								public void onFinish(boolean success,
										String errorMsg, CommReply reply) {
									if (success) {
										Trace.d(TAG, "-->加载用户信息成功");
										GroupMembersReply groupMembersReply = (GroupMembersReply) reply;
										if (groupMembersReply.getMembers() != null) {
											groupMemberPojoList
													.addAll(groupMembersReply
															.getMembers());
											requestedIds.addAll(memberIds);
											memberIds.clear();
											myAdapter.notifyDataSetChanged();
										}
									} else
										Trace.d(TAG, "-->加载用户信息失败");
								}
							});
				} else
					handler.removeMessages(MSG_REFRESH_MEMBER_INFO);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches the signed-in user's own member record and, if one comes back, inserts it at index 0
	 * of groupMemberPojoList. getMemberInfoFromMemory then finds it before any other entry with
	 * the same uid. Nothing is requested when there is no signed-in uid. The call is asynchronous,
	 * so rows drawn before the reply lack this entry.
	 */
	private void getUserChatInfo() {
		List<Long> userIdList = new ArrayList<Long>();
		if (AccountInfo.getUID() != null) {

			userIdList.add(Long.decode(AccountInfo.getUID()));
			GroupManager.getInstance().groupMemberByUid(Long.decode(groupId),
					userIdList, new GroupManager.OnGroupListener() {

						@Override
						public void onFinish(boolean success, String errorMsg,
								CommReply reply) {
							if (success) {
								GroupMembersReply membersReply = (GroupMembersReply) reply;
								if (membersReply.getMembers() != null && !membersReply.getMembers().isEmpty()) {
									userChatInfo = membersReply.getMembers().get(0);
								}
								if (userChatInfo != null) {
									groupMemberPojoList.add(0, userChatInfo);
								}
							}

						}

					});
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatId = getIntent().getStringExtra("chatId");
		groupId = getIntent().getStringExtra("groupId");
		initUserInfo(groupId);
		initTitle();
		initView();
		initData();
	}

	/**
	 * Fills usersInfo from the group's cached JSON. With no cached members it asks the server for
	 * the full list and caches the reply. With a cached updateTime it asks for the changes since
	 * then and appends them. It rewrites the cache with the combined list only when the reply's
	 * updateTime is newer. Both server calls are asynchronous, so their results may arrive after
	 * initData has copied usersInfo.
	 */
	private void initUserInfo(final String groupId) {
		if (groupId != null) {
			usersInfo = new ArrayList<GroupMemberPojo>();
			final String groupMembersReplyStr = CacheData.get(groupId);
			groupMembersReply = JSON.parseObject(groupMembersReplyStr,
					GroupMembersReply.class);
			// 读取本地用户列表数据
			if (groupMembersReply != null
					&& groupMembersReply.getMembers() != null)
				usersInfo.addAll(groupMembersReply.getMembers());
			// 从服务器获取用户列表数据
			if (groupMembersReply == null
					|| groupMembersReply.getMembers() == null) {
				GroupManager.getInstance().groupMember(Long.parseLong(groupId),
						null, null, new GroupManager.OnGroupListener() {

							@Override
							public void onFinish(boolean success,
									String errorMsg, CommReply reply) {
								if (success) {
									groupMembersReply = (GroupMembersReply) reply;
									if (groupMembersReply.getMembers() != null)
										usersInfo
												.addAll(groupMembersReply
														.getMembers());
									String str = JSON
											.toJSONString(groupMembersReply);
									CacheData.set(groupId, str);

								}

							}
						});
			}
			// 从服务器获取用户列表数据
			if (groupMembersReply != null) {
				final Long lastUpdateTime = groupMembersReply.getUpdateTime();
				if (groupMembersReply != null && lastUpdateTime != null)
					GroupManager.getInstance().groupMember(
							Long.parseLong(groupId), null,
							groupMembersReply.getUpdateTime(),
							new GroupManager.OnGroupListener() {

								@Override
								public void onFinish(boolean success,
										String errorMsg, CommReply reply) {
									if (success) {
										groupMembersReply = (GroupMembersReply) reply;
										if (groupMembersReply.getMembers() != null)
											usersInfo
													.addAll(groupMembersReply
															.getMembers());
										// Compares against the time captured before the request,
										// because groupMembersReply has just been replaced by the
										// reply.
										if (groupMembersReply.getUpdateTime() > lastUpdateTime) {
											groupMembersReply
													.setMembers(usersInfo);
											String str = JSON
													.toJSONString(groupMembersReply);
											CacheData.set(groupId, str);

										}
									}

								}
							});

			}

		}
	}

	private void initTitle() {
		// The content view is set here, so initView must run after this method.
		setContentView(R.layout.activity_chat_history);
		ImageView iv_back = (ImageView) findViewById(R.id.imageBack);
		iv_back.setImageResource(R.drawable.ic_wback_white_normal);
		setBackTitleBackgroundColor(getResources().getColor(
				R.color.base_unition_color));
		setTitle("聊天记录", getResources().getColor(R.color.base_light_gray_color));
	}

	private void initView() {
		lv_chat_history = (ListView) findViewById(R.id.lv_chat_history);
		iv_history_previous = (ImageView) findViewById(R.id.iv_history_previous);
		iv_history_left = (ImageView) findViewById(R.id.iv_history_left);
		iv_history_right = (ImageView) findViewById(R.id.iv_history_right);
		iv_history_last = (ImageView) findViewById(R.id.iv_history_last);
		iv_history_delete = (ImageView) findViewById(R.id.iv_history_delete);
		iv_history_previous.setOnClickListener(onClickListener);
		iv_history_left.setOnClickListener(onClickListener);
		iv_history_right.setOnClickListener(onClickListener);
		iv_history_last.setOnClickListener(onClickListener);
		iv_history_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final DialogPublic dialogPublic = new DialogPublic(
						ChatHistoryActivity.this, "删除记录", "聊天记录删除后不可恢复，确定要删除么？");
				dialogPublic.show();
				dialogPublic.setOKButtonTitle("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletes the conversation through the chat SDK and empties the page on
						// screen. pageNum is left as it was.
						EMChatManager.getInstance()
								.clearConversation(chatId);
						msgCount = 0;
						pageCount = 0;
						showMessages.clear();
						myAdapter.notifyDataSetChanged();
						refreshView(pageNum);
						dialogPublic.dismiss();
					}
				});
			}
		});

		findViewById(R.id.rl_chat_history_search).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The search screen receives the member list as JSON along with the chat
						// id. Its result comes back through onActivityResult with request code 0.
						String userInfoStr = JSON
								.toJSONString(groupMemberPojoList);
						startActivityForResult(
								new Intent(ChatHistoryActivity.this,
										ChatHistorySearchActivity.class)
								.putExtra("chatId", chatId)
								.putExtra("userInfoStr", userInfoStr), 0);
					}
				});
	}

	/**
	 * Counting starts from the conversation's msgCount. It then repeatedly loads pagesize messages
	 * older than the one at index 0, adding each batch's size, and stops at the first batch
	 * shorter than pagesize. A conversation reporting fewer than 20 messages skips this loading
	 * entirely. Each batch is followed by a 300 ms pause on the calling thread.
	 */
	private void initData() {
		if (usersInfo != null)
			groupMemberPojoList.addAll(usersInfo);
		getUserChatInfo();
		conversation = EMChatManager.getInstance().getConversation(chatId);
		msgCount = conversation.getMsgCount();
		if (conversation.getMsgCount() < 20) {
			hasMoreMsg = false;
		}
		while (hasMoreMsg) {
			List<EMMessage> messages = conversation.loadMoreGroupMsgFromDB(
					conversation.getMessage(0).getMsgId(), pagesize);
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (messages.size() != pagesize) {
				hasMoreMsg = false;
				msgCount = msgCount + messages.size();
			} else {
				msgCount = msgCount + pagesize;
			}
			Trace.d(TAG, "-->" + msgCount);
		}
		// Rounds up: 31 messages give 31/15 = 2 with a remainder, so pageCount is 3, while 30
		// messages give exactly 2.
		if (msgCount % pagesize == 0)
			pageCount = msgCount / pagesize;
		else
			pageCount = msgCount / pagesize + 1;

		showMessages = getNumMsgs(pageNum);

		myAdapter = new MyListAdapter();
		lv_chat_history.setAdapter(myAdapter);
		refreshView(pageNum);
		// Scrolls to the last row, which is the newest message on page 1.
		int count = lv_chat_history.getCount();
		if (count > 0) {
			lv_chat_history.setSelection(count - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is the value of Activity.RESULT_CANCELED, so the search result is accepted on that
		// code whenever it carries data.
		if (resultCode == 0 && data != null) {
			int searchMsgPosition = data.getIntExtra("searchMsgPosition", 0);
			Trace.d(TAG, searchMsgPosition + "onActivityResult" + msgCount
					+ "..." + pageNum);
			change2MsgPositionPage(searchMsgPosition);
		}

	}

	private void change2MsgPositionPage(int searchMsgPosition) {

		// Maps a message index to its page, counting from the newest. With msgCount 31, index 30
		// gives 1/15 + 1 = page 1, and index 0 gives 31/15 + 1 = page 3.
		pageNum = (msgCount - searchMsgPosition) / pagesize + 1;
		change2Page(pageNum);
	}

	/**
	 * The parameter shadows the field. Every caller passes the field itself, so both hold the same
	 * page.
	 */
	private void change2Page(int pageNum) {
		showMessages.clear();
		showMessages = getNumMsgs(pageNum);
		myAdapter.notifyDataSetChanged();

		refreshView(pageNum);
	}

	private void refreshView(int pageNum) {
		// With no messages, the title drops the page counter.
		if (showMessages == null || showMessages.size() == 0)
			setTitle("聊天记录");
		else
			setTitle("聊天记录(" + pageNum + "/" + pageCount + ")");
		Trace.d(TAG, pageCount + ".." + pageNum + ".." + msgCount);
		// All buttons are enabled first and then disabled at the ends, so with a single page both
		// pairs end up disabled.
		iv_history_left.setEnabled(true);
		iv_history_previous.setEnabled(true);
		iv_history_last.setEnabled(true);
		iv_history_right.setEnabled(true);
		if (pageNum == 1) {
			iv_history_previous.setEnabled(false);
			iv_history_left.setEnabled(false);
		}
		if (pageNum == pageCount) {
			iv_history_right.setEnabled(false);
			iv_history_last.setEnabled(false);
		}

	}

	/**
	 * With more than 15 messages, page num covers indexes from msgCount - num*15 up to msgCount -
	 * (num-1)*15 - 1, oldest first. Negative indexes are skipped, so the oldest page may be short.
	 * With msgCount 31, page 1 is indexes 16..30 and page 3 is index 0 alone. With 15 or fewer
	 * messages, every message in memory is returned whatever num is.
	 */
	private List<EMMessage> getNumMsgs(int num) {
		List<EMMessage> msgs = new ArrayList<EMMessage>();
		if (msgCount < pagesize + 1)
			msgs.addAll(conversation.getAllMessages());
		else {
			for (int i = msgCount - num * pagesize; i < msgCount
					- (num - 1) * pagesize; i++) {
				if (i > -1)
					msgs.add(conversation.getMessage(i));
			}
		}
		return msgs;
	}

	private class MyListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return showMessages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return showMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = showMessages.get(position);
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(ChatHistoryActivity.this,
						R.layout.item_chat_message, null);
				viewHolder.tv_message_time = (TextView) convertView
						.findViewById(R.id.tv_message_time);
				viewHolder.iv_receiver_icon = (ImageView) convertView
						.findViewById(R.id.iv_receiver_icon);
				viewHolder.tv_receiver_role = (TextView) convertView
						.findViewById(R.id.tv_receiver_role);
				viewHolder.tv_receiver_name = (TextView) convertView
						.findViewById(R.id.tv_receiver_name);
				viewHolder.tv_receive_content = (TextView) convertView
						.findViewById(R.id.tv_receive_content);
				viewHolder.iv_sender_icon = (ImageView) convertView
						.findViewById(R.id.iv_sender_icon);
				viewHolder.tv_send_content = (TextView) convertView
						.findViewById(R.id.tv_send_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Received rows first get the sender id and the launcher icon, so a recycled view does
			// not keep another sender's details. loadGroupMemberInfo then overwrites them when the
			// sender is known, parsing the from field as a long uid.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				convertView.findViewById(R.id.rl_send).setVisibility(View.GONE);
				convertView.findViewById(R.id.rl_receive).setVisibility(
						View.VISIBLE);
				viewHolder.iv_receiver_icon.setImageResource(R.drawable.ic_launcher);
				viewHolder.tv_receiver_role.setText("");
				viewHolder.tv_receiver_name.setText(message.getFrom());
				viewHolder.tv_receive_content
						.setText(((TextMessageBody) message.getBody())
								.getMessage());
				loadGroupMemberInfo(Long.parseLong(message.getFrom()), viewHolder);

			} else {
				convertView.findViewById(R.id.rl_send).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.rl_receive).setVisibility(
						View.GONE);
				// Sent rows always show the signed-in user's portrait.
				CommonUtils.loadImage(AccountInfo.getUrlPortrait(),
						R.drawable.default_user, viewHolder.iv_sender_icon);
				viewHolder.tv_send_content
						.setText(((TextMessageBody) message.getBody())
								.getMessage());
			}
			// A timestamp shows on the first row of the page, and on any row that
			// DateUtils.isCloseEnough does not judge close in time to the row above it.
			if (position == 0) {
				viewHolder.tv_message_time.setText(DateUtils
						.getTimestampString(new Date(message.getMsgTime())));
				viewHolder.tv_message_time.setVisibility(View.VISIBLE);
			} else {
				EMMessage prevMessage = showMessages.get(position - 1);
				if (DateUtils.isCloseEnough(message.getMsgTime(),
						prevMessage.getMsgTime())) {
					viewHolder.tv_message_time.setVisibility(View.GONE);
				} else {
					viewHolder.tv_message_time.setText(DateUtils
							.getTimestampString(new Date(message.getMsgTime())));
					viewHolder.tv_message_time.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

	}

	private class ViewHolder {
		TextView tv_message_time, tv_receiver_name, tv_receive_content,
				tv_send_content, tv_receiver_role;
		ImageView iv_receiver_icon, iv_sender_icon;
	}
	
	
	/**
	 * A known sender gets an avatar, a nickname and a role label. isManager 1 shows "创建者" with the
	 * label enabled; any other value shows "成员" with it disabled. An unknown uid is queued once,
	 * with a fetch scheduled 100 ms later, so uids from rows drawn in quick succession go out in
	 * one request.
	 */
	private void loadGroupMemberInfo(Long from, ViewHolder viewHolder) {
		GroupMemberPojo groupMemberPojo=getMemberInfoFromMemory(groupMemberPojoList, from);
		if (groupMemberPojo!=null) {
			CommonUtils.loadImage(groupMemberPojo.getAvatar(),
					R.drawable.default_user,
					viewHolder.iv_receiver_icon);
			if (groupMemberPojo.getIsManager() == 1) {
				viewHolder.tv_receiver_role
						.setEnabled(true);
				viewHolder.tv_receiver_role.setText("创建者");
			} else {
				viewHolder.tv_receiver_role
						.setEnabled(false);
				viewHolder.tv_receiver_role.setText("成员");
			}
			viewHolder.tv_receiver_name
					.setText(groupMemberPojo.getNickName());
		} else {
			// 本地没有该成员信息时，延迟向服务器批量请求
			if (!memberIds.contains(from) && !requestedIds.contains(from)) {
				memberIds.add(from);
				handler.sendEmptyMessageDelayed(
						MSG_REFRESH_MEMBER_INFO, 100);
			}
		}
	}
	
	/**
	 * Linear search that returns the first entry whose uid equals the given one, or null if none
	 * does.
	 */
	private GroupMemberPojo getMemberInfoFromMemory(List<GroupMemberPojo> groupMemberPojoList,Long uid){
		for (GroupMemberPojo groupMemberPojo : groupMemberPojoList) {
			if (groupMemberPojo.getUid().equals(uid)) {
				return groupMemberPojo;
			}
		}
		return null;
	}
}
