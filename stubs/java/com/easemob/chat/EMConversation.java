/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): one chat's messages, oldest first,
 * all held in memory (so there is never an older part left to load from storage).
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation() {
    }

    /** Adds a message at its place by time; a received one counts as unread. */
    public synchronized void addMessage(EMMessage message) {
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
        if (message.direct == EMMessage.Direct.RECEIVE) {
            unreadMsgCount++;
        }
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized EMMessage getMessage(int position) {
        return messages.get(position);
    }

    /** The position of the message in this conversation, or -1. */
    public synchronized int getMessagePosition(EMMessage message) {
        return messages.indexOf(message);
    }

    /**
     * Loads up to size messages older than the message startMsgId from storage into the
     * conversation and returns them. Storage here is the conversation itself, which already holds
     * every message, so nothing older is left to load.
     */
    public synchronized List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int size) {
        return new ArrayList<EMMessage>();
    }

    synchronized void clear() {
        messages.clear();
        unreadMsgCount = 0;
    }
}
