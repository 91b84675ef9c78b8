package com.jaldania.net.param;

/**
 * Empty subclass; only its type sets it apart from other CommReply replies.
 */
public class SuggestReply  extends CommReply{

}
