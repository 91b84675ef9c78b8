/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat), not served by Maven Central under this
 * package. Keeps each chat's conversation in memory for the life of the process, so chat history
 * can be listed, paged and searched. It opens no connection to a chat server (nothing in the app
 * logs in to one), so it reports itself not connected.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static EMChatManager instance;

    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /** The conversation of a chat id, created empty the first time it is asked for. */
    public synchronized EMConversation getConversation(String chatId) {
        EMConversation conversation = conversations.get(chatId);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(chatId, conversation);
        }
        return conversation;
    }

    /** Deletes every message of the chat. */
    public synchronized void clearConversation(String chatId) {
        EMConversation conversation = conversations.get(chatId);
        if (conversation != null) {
            conversation.clear();
        }
    }

    public boolean isConnected() {
        return false;
    }
}
