/*
 * Reply type with no fields of its own beyond the base reply.
 */
package com.jaldania.net.param;

public class UserAddrDelReply extends CommReply{

}
