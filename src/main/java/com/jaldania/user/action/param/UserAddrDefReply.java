/*
 * Reply adding no fields; all of its content comes from CommReply.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class UserAddrDefReply extends CommReply {
}
