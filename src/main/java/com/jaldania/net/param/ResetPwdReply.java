package com.jaldania.net.param;

/**
 * Adds no fields; everything the reply carries comes from CommReply.
 */
public class ResetPwdReply extends CommReply{

}
