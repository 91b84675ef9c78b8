/*
 * Empty reply type that adds nothing to the base reply's fields.
 */
package com.jaldania.net.param;

public class SuggestPraisReply extends CommReply{

}
