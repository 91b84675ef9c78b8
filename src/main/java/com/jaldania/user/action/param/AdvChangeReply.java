package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

/**
 * Codes only.
 */
public class AdvChangeReply extends CommReply {
}
