package com.jaldania.net.param;

/**
 * Adds no fields. Everything the client reads comes from CommReply.
 */
public class CashCommitReply extends CommReply {

}
