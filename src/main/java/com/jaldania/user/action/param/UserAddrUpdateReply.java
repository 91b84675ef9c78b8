/*
 * Empty subclass whose reply content is only what CommReply provides.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class UserAddrUpdateReply extends CommReply {
}
