/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): one chat message, with its direction
 * (sent by this user or received), sender id, body, time in milliseconds and a unique id.
 */
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    private final String from;
    private final MessageBody body;
    private final long msgTime;
    private final String msgId = UUID.randomUUID().toString();

    public EMMessage(Direct direct, String from, MessageBody body, long msgTime) {
        this.direct = direct;
        this.from = from;
        this.body = body;
        this.msgTime = msgTime;
    }

    public String getFrom() {
        return from;
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }
}
