/*
 * Declares nothing of its own, so its content is exactly what CommReply holds.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class UserAddrDelReply extends CommReply {
}
