/*
 * Empty reply type on the user net package's CommReply, adding no fields.
 */
package com.jaldania.user.action.param;

import com.jaldania.user.net.CommReply;

public class SuggestReply  extends CommReply{

}
