package com.jaldania.user.net;

/**
 * Header of every reply, as the older stack's reply (net.param.CommReply): resultCode is the
 * server's status (0 ok, -1 asks for a relogin), replyCode the business status (0 ok, else
 * message says why). serverTime is in ms.
 */
public class CommReply extends com.jaldania.net.param.CommReply {
    private static final long serialVersionUID = 1L;
}
