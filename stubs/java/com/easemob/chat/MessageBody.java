/*
 * Stand-in for the Easemob chat SDK 2.x (com.easemob.chat): the content of a message; callers
 * check for the TextMessageBody kind.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
