/*
 * Binds chat messages to rows that show an incoming message with the sender's avatar, role and
 * nickname, an outgoing message, or a "kickout" notice, with a timestamp header when needed.
 * Incoming rows look up the sender in groupMemberPojoList. When the sender is missing, the uid is
 * queued in memberIds and a delayed handler message fetches it through GroupManager, appends the
 * result and refreshes the list. The constructor separately fetches the current account's own
 * member record into userChatInfo, and both avatar click handlers need it before they open
 * MemberDetailActivity. setShowMsgs must run before the list is displayed, because getCount reads
 * showMsgs directly.
 */
package com.jaldania.screen.yiqu.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.jaldania.data.AccountInfo;
import com.jaldania.manager.GroupManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.GroupMemberPojo;
import com.jaldania.net.param.GroupMembersReply;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.details.MemberDetailActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
	
	private static final String TAG = "ChatAdapter";
	private Context context;
	private String groupId;
	/**
	 * Null until setShowMsgs is called; getCount, getItem and addShowMsg all dereference it
	 * without a check.
	 */
	public List<EMMessage> showMsgs;
	private final static int MSG_REFRESH_MEMBER_INFO = 1;
	
	/**
	 * Sender uids waiting for a server lookup, so the same sender is not requested twice while a
	 * lookup is pending; emptied after a successful reply.
	 */
	private List<Long> memberIds = new ArrayList<Long>();
	/**
	 * The current user's own member record, filled asynchronously by getUserChatInfo; while it is
	 * null, taps on either avatar do nothing.
	 */
	private GroupMemberPojo userChatInfo;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The holder of the row that queued the lookup; after the reply, notifyDataSetChanged
			// also rebinds every visible row from the updated member list.
			final ViewHolder viewHolder = (ViewHolder) msg.obj;
			switch (msg.what) {
			case MSG_REFRESH_MEMBER_INFO:
				if (memberIds.size() > 0) {
					// Sends every queued uid, but only the first member in the reply is stored
					// before memberIds is cleared.
					GroupManager.getInstance().groupMemberByUid(Long.decode(groupId), memberIds, new GroupManager.OnGroupListener() {
						
						@Override
						public void onFinish(boolean result, String message,
								CommReply reply) {
							if (result){
								Trace.d(TAG, "-->加载用户信息成功");
								GroupMembersReply groupMembersReply = (GroupMembersReply) reply;
								if (groupMembersReply.getMembers() != null && !groupMembersReply.getMembers().isEmpty()) {
									GroupMemberPojo groupMemberPojo = groupMembersReply.getMembers().get(0);
									groupMemberPojoList.add(groupMemberPojo);
									memberIds.clear();
									loadGroupMemberInfoFromCache(groupMemberPojo, viewHolder);
									notifyDataSetChanged();
								}
							}else{
								Trace.d(TAG, "-->加载用户信息失败");
							}
						}
					});
				}else {
					// Nothing is queued, so any further pending refresh messages are dropped.
					handler.removeMessages(MSG_REFRESH_MEMBER_INFO);
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * The constructor replaces this empty list with the caller's usersInfo reference, so fetched
	 * members are appended to the caller's list.
	 */
	private List<GroupMemberPojo> groupMemberPojoList = new ArrayList<GroupMemberPojo>();
	
	public ChatAdapter(Context context, String groupId, List<GroupMemberPojo> usersInfo) {
		this.context = context;
		this.groupId = groupId;
		this.groupMemberPojoList = usersInfo;
		getUserChatInfo();
	}
	
	public void setShowMsgs(List<EMMessage> msgs){
		this.showMsgs = msgs;
	}
	
	public void addShowMsg(EMMessage msg){
		showMsgs.add(msg);
	}
	
	/**
	 * Does nothing when there is no logged-in uid; Long.decode accepts decimal, "0x" hex or
	 * leading-zero octal forms, for both the uid and groupId.
	 */
	private void getUserChatInfo(){
		List<Long> userIdList = new ArrayList<Long>();
		if (AccountInfo.getUID() != null) {
			userIdList.add(Long.decode(AccountInfo.getUID()));
		}else {
			return;
		}
		GroupManager.getInstance().groupMemberByUid(Long.decode(groupId), 
				userIdList, new GroupManager.OnGroupListener() {
			
			@Override
			public void onFinish(boolean result, String message, CommReply reply) {
				if (result) {
					GroupMembersReply groupMembersReply = (GroupMembersReply) reply;
					if (groupMembersReply.getMembers() != null && !groupMembersReply.getMembers().isEmpty()) {
						userChatInfo = groupMembersReply.getMembers().get(0);
					}
				}
			}
		});
	}
	
	@Override
	public int getCount() {
		return showMsgs.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return showMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Stays null and is returned as null when the message at this position is null.
		 View view = null;
		 final EMMessage message = showMsgs.get(position);
		 if (message != null) {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					// One layout holds both the send and receive halves; each bind shows one half
					// and hides the other.
					convertView = View.inflate(context, R.layout.item_chat_message, null);
					viewHolder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
					viewHolder.tv_member_kickout = (TextView) convertView.findViewById(R.id.tv_member_kickout);
					viewHolder.iv_receiver_icon = (ImageView) convertView.findViewById(R.id.iv_receiver_icon);
					viewHolder.tv_receiver_role = (TextView) convertView.findViewById(R.id.tv_receiver_role);
					viewHolder.tv_receiver_name = (TextView) convertView.findViewById(R.id.tv_receiver_name);
					viewHolder.tv_receive_content = (TextView) convertView.findViewById(R.id.tv_receive_content);
					viewHolder.iv_sender_icon = (ImageView) convertView.findViewById(R.id.iv_sender_icon);
					viewHolder.tv_send_content = (TextView) convertView.findViewById(R.id.tv_send_content);
					convertView.setTag(viewHolder);
				}else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				if (message.direct == EMMessage.Direct.RECEIVE) {
					convertView.findViewById(R.id.rl_send).setVisibility(View.GONE);
					convertView.findViewById(R.id.rl_receive).setVisibility(View.VISIBLE);
					
					// Placeholder values are set first so a recycled row does not keep the
					// previous sender's details until loadGroupMemberInfo fills them in.
					viewHolder.iv_receiver_icon.setImageResource(R.drawable.ic_launcher);
					viewHolder.tv_receiver_role.setText("");
					viewHolder.tv_receiver_name.setText(message.getFrom());
					// Casts the body to TextMessageBody, so any other body type throws here.
					viewHolder.tv_receive_content.setText(((TextMessageBody) message.getBody()).getMessage());
					// The sender id must parse as a decimal long, or parseLong throws.
					loadGroupMemberInfo(Long.parseLong(message.getFrom()), viewHolder);
					
				}else if (message.direct == EMMessage.Direct.SEND) {
					convertView.findViewById(R.id.rl_send).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.rl_receive).setVisibility(View.GONE);
					// A sender of "kickout" marks a notice shown as plain text in the send half,
					// with no avatar or bubble.
					if (message.getFrom().equals("kickout")) {
						viewHolder.tv_member_kickout.setVisibility(View.VISIBLE);
						viewHolder.iv_sender_icon.setVisibility(View.GONE);
						viewHolder.tv_send_content.setVisibility(View.GONE);
						
						viewHolder.tv_member_kickout.setText(((TextMessageBody) message.getBody()).getMessage());
					}else {
						viewHolder.tv_member_kickout.setVisibility(View.GONE);
						viewHolder.iv_sender_icon.setVisibility(View.VISIBLE);
						viewHolder.tv_send_content.setVisibility(View.VISIBLE);
						
						CommonUtils.loadImage(AccountInfo.getUrlPortrait(), R.drawable.default_user, viewHolder.iv_sender_icon);
						viewHolder.tv_send_content.setText(((TextMessageBody) message.getBody()).getMessage());
					}
				}
				
				// Listeners are reattached on every bind so they capture this row's message rather
				// than one from an earlier use of the recycled view.
				viewHolder.iv_receiver_icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the detail screen only if the sender is already in the member list
						// and the user's own record has loaded.
						GroupMemberPojo groupMemberPojo = getMemberInfoFromMemory(groupMemberPojoList, Long.parseLong(message.getFrom()));
						if (userChatInfo != null && groupMemberPojo != null) {
							Intent intent = new Intent(context, MemberDetailActivity.class)
								.putExtra("selfIsManager", userChatInfo.getIsManager())
								.putExtra("groupId", groupId)
								.putExtra("uid", message.getFrom())
								.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
								.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
							context.startActivity(intent);
						}
					}
				});
				viewHolder.iv_sender_icon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (userChatInfo != null) {
							Intent intent = new Intent(context, MemberDetailActivity.class)
								.putExtra("selfIsManager", userChatInfo.getIsManager())
								.putExtra("groupId", groupId)
								.putExtra("uid", AccountInfo.getUID())
								.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
								.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
							context.startActivity(intent);
						}
					}
				});
				
				// Position 0 always shows its time. A later row hides the time when
				// DateUtils.isCloseEnough judges it near the previous message's time, and shows it
				// otherwise. Kickout rows never show a time.
				if (message.getFrom() != null && !message.getFrom().equals("kickout")) {
					if (position == 0) {
						viewHolder.tv_message_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
						viewHolder.tv_message_time.setVisibility(View.VISIBLE);
					} else {
						// 两条消息时间离得如果稍长，显示时间
						if (DateUtils.isCloseEnough(message.getMsgTime(), showMsgs.get(position - 1).getMsgTime())) {
							viewHolder.tv_message_time.setVisibility(View.GONE);
						} else {
							viewHolder.tv_message_time.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
							viewHolder.tv_message_time.setVisibility(View.VISIBLE);
						}
					}
				} else {
					viewHolder.tv_message_time.setVisibility(View.GONE);
				}
				view = convertView;
				
			}
		return view;
	}
	
	private class ViewHolder{
		TextView tv_message_time;
		TextView tv_member_kickout;
		
		ImageView iv_receiver_icon;
		TextView tv_receiver_role, tv_receiver_name, tv_receive_content;
		
		ImageView iv_sender_icon;
		TextView tv_send_content;
	}
	
	/**
	 * Binds from the in-memory list when the sender is known. Otherwise it queues the uid and
	 * posts MSG_REFRESH_MEMBER_INFO after 100 ms, carrying this row's holder.
	 */
	private void loadGroupMemberInfo(Long from,ViewHolder viewHolder) {
		GroupMemberPojo groupMemberPojo = getMemberInfoFromMemory(groupMemberPojoList, from);
		if (groupMemberPojo != null) {
			loadGroupMemberInfoFromCache(groupMemberPojo, viewHolder);
		}else {
			// A uid already queued is skipped, so scrolling past several messages from one unknown
			// sender sends one request.
			if (!memberIds.contains(from)) {
				memberIds.add(from);
				Message msgError = new Message();
				msgError.what = MSG_REFRESH_MEMBER_INFO;
				msgError.obj = viewHolder;
				handler.sendMessageDelayed(msgError, 100);
			}
		}
	}
	
	/**
	 * isManager equal to 1 shows "创建者" with the role view enabled; any other value shows "成员" with
	 * it disabled.
	 */
	private void loadGroupMemberInfoFromCache(GroupMemberPojo groupMemberPojo, ViewHolder viewHolder){
		CommonUtils.loadImage(groupMemberPojo.getAvatar(), R.drawable.default_user, viewHolder.iv_receiver_icon);
		if (groupMemberPojo.getIsManager() == 1) {
			viewHolder.tv_receiver_role.setEnabled(true);
			viewHolder.tv_receiver_role.setText("创建者");
		}else {
			viewHolder.tv_receiver_role.setEnabled(false);
			viewHolder.tv_receiver_role.setText("成员");
		}
		viewHolder.tv_receiver_name.setText(groupMemberPojo.getNickName());
	}
	
	/**
	 * Linear scan that returns the first member whose uid equals the given one, or null when none
	 * matches or the list is empty.
	 */
	private GroupMemberPojo getMemberInfoFromMemory(List<GroupMemberPojo> groupMemberPojoList, Long uid){
		GroupMemberPojo groupMemberPojo = null;
		for (GroupMemberPojo item : groupMemberPojoList) {
			if (item.getUid().equals(uid)) {
				groupMemberPojo = item;
				break;
			}
		}
		return groupMemberPojo;
	}
}
