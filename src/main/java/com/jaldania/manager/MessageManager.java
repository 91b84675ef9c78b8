package com.jaldania.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldania.data.CacheData;
import com.jaldania.database.MessageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: messages kept by type (1000 tasks, 2000 charity, 3000 money, 4000
 * communities), newest first, with an unread count per type. Both are stored in CacheData
 * (KEY_MESSAGE, KEY_UNREAD), so they last until removed or the account changes.
 */
public class MessageManager {

	private static MessageManager instance = null;

	private List<MessageItem> mMsgList;
	private JSONObject mUnread;

	private MessageManager() {
		String json = CacheData.get(CacheData.KEY_MESSAGE);
		mMsgList = json == null ? null : JSON.parseArray(json, MessageItem.class);
		if (mMsgList == null) {
			mMsgList = new ArrayList<MessageItem>();
		}
		json = CacheData.get(CacheData.KEY_UNREAD);
		mUnread = json == null ? null : JSON.parseObject(json);
		if (mUnread == null) {
			mUnread = new JSONObject();
		}
	}

	public static synchronized MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	/**
	 * The messages of one type, newest first (a copy; empty if none).
	 */
	public synchronized List<MessageItem> getMsgsByType(int type) {
		List<MessageItem> list = new ArrayList<MessageItem>();
		for (MessageItem item : mMsgList) {
			if (item.getType() == type) {
				list.add(item);
			}
		}
		return list;
	}

	public synchronized int getUnreadCount(int type) {
		return mUnread.getIntValue(String.valueOf(type));
	}

	/**
	 * Unread messages of all types.
	 */
	public synchronized int getUnreadCount() {
		int count = 0;
		for (String key : mUnread.keySet()) {
			count += mUnread.getIntValue(key);
		}
		return count;
	}

	public synchronized void resetUnreadCount(int type) {
		mUnread.remove(String.valueOf(type));
		save();
	}

	public synchronized void removeMsgByType(int type) {
		for (int i = mMsgList.size() - 1; i >= 0; i--) {
			if (mMsgList.get(i).getType() == type) {
				mMsgList.remove(i);
			}
		}
		mUnread.remove(String.valueOf(type));
		save();
	}

	public synchronized void removeAllMsg() {
		mMsgList.clear();
		mUnread.clear();
		save();
	}

	private void save() {
		CacheData.set(CacheData.KEY_MESSAGE, JSON.toJSONString(mMsgList));
		CacheData.set(CacheData.KEY_UNREAD, mUnread.toJSONString());
	}
}
